/*
 * Runs at the tail of camera setup, once position and rotation are computed, and adjusts them in
 * place through the shadowed getters and setters. The local first-person ritual changes come
 * first. The evolution shake is then added on top of whatever rotation they left.
 */
package net.evrarex.sao.mixin.client;

import net.evrarex.sao.client.ClientEvolution;
import net.evrarex.sao.client.ClientRitual;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the ritual look-down and camera offset to the local player's first-person camera,
 * and the evolution shake to every camera, once setup has placed it.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow
    protected abstract void method_19322(class_243 pos);

    @Shadow public abstract class_243 method_19326();

    @Shadow protected abstract void method_19325(float yRot, float xRot);

    @Shadow public abstract float method_19329();

    @Shadow public abstract float method_19330();

    @Inject(method = "setup", at = @At("TAIL"))
    private void sao$kneel(class_1922 level, class_1297 entity, boolean thirdPerson, boolean thirdPersonReversed,
                           float partialTick, CallbackInfo ci) {
        // Only the local player's own first-person camera is tilted.
        if (!thirdPerson && entity == class_310.method_1551().field_1724) {
            float drop = ClientRitual.lookDown(partialTick);
            if (drop > 0) {
                // xRot is capped at 90, so an xRot of 70 with a drop of 30 ends at 90 rather than
                // 100, while yRot passes through unchanged.
                method_19325(method_19330(), Math.min(90, method_19329() + drop));
            }
            class_243 shift = ClientRitual.cameraOffset(partialTick);
            // The check is by reference, so the shift is skipped only when cameraOffset returns
            // that exact constant.
            if (shift != class_243.field_1353) {
                method_19322(method_19326().method_1019(shift));
            }
        }
        float[] shake = ClientEvolution.cameraShake(partialTick);
        if (shake != null) {
            // The shake applies to every camera in any view, and its xRot part is not capped.
            method_19325(method_19330() + shake[0], method_19329() + shake[1]);
        }
    }

}
