/*
 * Hooks the local player's aiStep three times: the evolution float is driven at its head, movement
 * input is wiped right after Input.tick fills it, and sprinting is dropped at its tail. Wiping
 * after that tick but before the rest of aiStep means this tick's movement sees only the cleared
 * input.
 */
package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientEvolution;
import net.evrarex.sao.client.ClientFever;
import net.evrarex.sao.fever.FeverStates;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public abstract class LocalPlayerMixin {

    @Shadow public class_744 field_3913;

    /**
     * Right after Input.tick fills the movement input, zero it while the player is
     * fainting, held by a ritual or floating.
     */
    @Inject(method = "aiStep", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/Input;tick(ZF)V", shift = At.Shift.AFTER))
    private void sao$lockInput(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a class_746 subtype at
        // compile time.
        class_746 self = (class_746) (Object) this;
        if (FeverStates.isFainting(self) || RitualStates.locksMovement(self)
                || ClientEvolution.floating()) {
            // Two numeric fields go to 0 and six flags to false, so nothing Input.tick set this
            // tick survives.
            field_3913.field_3905 = 0;
            field_3913.field_3907 = 0;
            field_3913.field_3910 = false;
            field_3913.field_3909 = false;
            field_3913.field_3908 = false;
            field_3913.field_3906 = false;
            field_3913.field_3904 = false;
            field_3913.field_3903 = false;
        }
    }

    /** Drives the evolution float at the start of aiStep. */
    @Inject(method = "aiStep", at = @At("HEAD"))
    private void sao$float(CallbackInfo ci) {
        ClientEvolution.driveFloat((class_746) (Object) this);
    }

    /** Fever: ends sprinting whenever the fever blocks it. */
    @Inject(method = "aiStep", at = @At("TAIL"))
    private void sao$noSprint(CallbackInfo ci) {
        class_746 self = (class_746) (Object) this;
        // blocksSprint is consulted only when method_5624 reports true.
        if (self.method_5624() && ClientFever.blocksSprint(self)) {
            self.method_5728(false);
        }
    }
}
