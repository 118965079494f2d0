package net.evrarex.sao.mixin;

import dev.architectury.event.CompoundEventResult;

import net.arna.jcraft.common.util.EvolutionItemHandler;
import net.evrarex.sao.evolution.Evolutions;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Puts the evolution cutscene in front of the handler's own item use: while an evolution
 * is active or one starts, the handler's use is interrupted.
 */
@Mixin(value = EvolutionItemHandler.class, remap = false)
public abstract class EvolutionItemHandlerMixin {

    /**
     * Runs only for server players. The active check comes first, so tryStart is never called
     * during an evolution.
     */
    @Inject(method = "onItemUse", at = @At("HEAD"), cancellable = true)
    private static void sao$evolutionScene(class_1657 player, class_1268 hand,
            CallbackInfoReturnable<CompoundEventResult<class_1799>> cir) {
        if (player instanceof class_3222 sp
                && (Evolutions.isActive(sp) || Evolutions.tryStart(sp, hand))) {
            // Interrupts with the held stack unchanged, so the item is not used up.
            cir.setReturnValue(CompoundEventResult.interruptTrue(player.method_5998(hand)));
        }
    }
}
