package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientEvolution;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The client level's time of day passes through the evolution sky cut-in. */
@Mixin(class_1937.class)
public abstract class LevelTimeMixin {

    @Inject(method = "getTimeOfDay", at = @At("RETURN"), cancellable = true)
    private void sao$skyTime(float partialTick, CallbackInfoReturnable<Float> cir) {
        // Server levels share this class in an integrated game; only the client's sky turns.
        if (((class_1937) (Object) this).method_8608()) {
            cir.setReturnValue(ClientEvolution.skyTime(cir.getReturnValueF(), partialTick));
        }
    }
}
