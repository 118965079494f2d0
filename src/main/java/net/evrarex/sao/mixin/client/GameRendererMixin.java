/*
 * Wraps bobHurt on both ends: the evolution roll goes onto the pose stack before the hurt bob, and
 * the fever and ritual transforms go on after it, so each later transform stacks on the ones
 * already applied.
 */
package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientEvolution;
import net.evrarex.sao.client.ClientFever;
import net.evrarex.sao.client.ClientRitual;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /** Applies the fever and ritual camera transforms after the hurt bob. */
    @Inject(method = "bobHurt", at = @At("TAIL"))
    private void sao$feverCamera(class_4587 poseStack, float partialTicks, CallbackInfo ci) {
        ClientFever.applyCamera(poseStack, partialTicks);
        // Ritual is applied after fever, so it composes on top of the fever transform, and
        // swapping the two calls can change the result.
        ClientRitual.applyCamera(poseStack, partialTicks);
    }

    /** Applies the evolution roll before the hurt bob. */
    @Inject(method = "bobHurt", at = @At("HEAD"))
    private void sao$evolutionRoll(class_4587 poseStack, float tickDelta, CallbackInfo ci) {
        ClientEvolution.applyRoll(poseStack, tickDelta);
    }
}
