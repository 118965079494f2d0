package net.evrarex.sao.mixin;

import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.entity.projectile.StandArrowEntity;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.SAOConfig;
import net.evrarex.sao.ritual.ArrowRitual;
import net.evrarex.sao.ritual.MobAwakening;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A Stand Arrow hitting a free, stand-less player starts the arrow ritual, and hitting an
 * awakenable mob starts its awakening; the arrow then skips J Craft's own hit handling.
 * Everything else falls through to the original behaviour.
 */
@Mixin(StandArrowEntity.class)
public abstract class StandArrowEntityMixin extends class_1665 {
    private StandArrowEntityMixin(class_1299<? extends class_1665> type, class_1937 level) {
        super(type, level);
    }

    @Inject(method = "onHitEntity", at = @At("HEAD"), cancellable = true)
    private void sao$arrowScene(class_3966 result, CallbackInfo ci) {
        class_1297 entity = result.method_17782();
        // The client and hits on non-living entities always get J Craft's handling.
        if (method_37908().method_8608() || !(entity instanceof class_1309 target)) return;
        boolean player = target instanceof class_3222 sp && ArrowRitual.isFree(sp)
                && StandTypeUtil.isNone(JComponentPlatformUtils.getStandComponent(sp).getType());
        // Players never count as mobs here, so a player who fails the ritual check falls through
        // to J Craft's hit.
        boolean mob = !(target instanceof class_1657) && SAOConfig.get(SAOConfig.ARROW_MOBS)
                && MobAwakening.canAwaken(target);
        if (!player && !mob) return;

        // Capture where the shot came from before the hit is handled.
        class_243 from = method_24921() != null ? method_24921().method_19538()
                : method_19538().method_1020(method_18798().method_1021(5.0));
        // Runs the base arrow hit in place of J Craft's override. Without an owner, the origin is
        // five ticks of velocity back along the flight path.
        super.method_7454(result);
        ci.cancel();
        // A target killed by the hit starts nothing.
        if (!target.method_5805()) return;

        if (player) {
            ArrowRitual.pierce((class_3222) target, false);
        } else {
            MobAwakening.start(target, from, class_1799.field_8037);
        }
    }
}
