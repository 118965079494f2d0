package net.evrarex.sao.mixin.client;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.evrarex.sao.client.StandFade;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * remap = false: target names are used exactly as written.
 */
@Mixin(value = StandEntityRenderer.class, remap = false)
public abstract class StandEntityRendererMixin {

    /** While a fade is active, its alpha replaces the stand's own. */
    @Inject(method = "getAlpha", at = @At("HEAD"), cancellable = true)
    private static void sao$fadeAlpha(StandEntity<?, ?> stand, float tickDelta,
                                      CallbackInfoReturnable<Float> cir) {
        // Null means no fade is active, and the stand's own alpha logic runs unchanged.
        Float fade = StandFade.alpha(stand, tickDelta);
        if (fade != null) cir.setReturnValue(fade);
    }

    /** While a fade is active, the stand is drawn with a different render type for the texture. */
    @Inject(method = "renderTypeOf", at = @At("HEAD"), cancellable = true)
    private static void sao$fadeRenderType(StandEntity<?, ?> stand, class_2960 texture,
                                           CallbackInfoReturnable<class_1921> cir) {
        // The tick delta is 0 because only whether a fade is active matters here; the alpha value
        // is unused.
        Float fade = StandFade.alpha(stand, 0);
        if (fade != null) cir.setReturnValue(class_1921.method_23580(texture));
    }

}
