package net.evrarex.sao.mixin;

import java.util.Set;

import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.item.StandArrowItem;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.ritual.ArrowRitual;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1744;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Turns using a Stand Arrow into holding it for the arrow ritual. This hooks J Craft's
 * own use() so that its warning for stand users still works.
 */
@Mixin(StandArrowItem.class)
public abstract class StandArrowItemMixin extends class_1744 {

    @Shadow(remap = false)
    protected Set<class_1657> warned;

    private StandArrowItemMixin(class_1792.class_1793 properties) {
        super(properties);
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void sao$startRitual(class_1937 level, class_1657 user, class_1268 hand,
            CallbackInfoReturnable<class_1271<class_1799>> cir) {
        // When set, J Craft's own use runs untouched.
        if (ArrowRitual.BYPASS.get()) return;
        class_1799 stack = user.method_5998(hand);
        // Only an idle user whose arrow is off cooldown may start the ritual.
        if (RitualStates.phase(user) != RitualStates.NONE
                || user.method_7357().method_7904(this)) {
            // Failing returns the stack as it is, so a user mid-ritual or on cooldown loses
            // nothing.
            cir.setReturnValue(class_1271.method_22431(stack));
            return;
        }
        // Stand users fall through to J Craft's own use until they have been warned.
        if (!StandTypeUtil.isNone(JComponentPlatformUtils.getStandComponent(user).getType())) {
            // The server reads J Craft's warned set. The client keeps its own and marks the user
            // on this first use, so the next client use goes on to hold the arrow.
            Set<class_1657> warnedSet = level.method_8608() ? RitualStates.CLIENT_WARNED : warned;
            if (!warnedSet.contains(user)) {
                if (level.method_8608()) RitualStates.CLIENT_WARNED.add(user);
                return;
            }
        }
        // Keep the arrow in use rather than using it right away.
        user.method_6019(hand);
        // The stack is returned as it is; only the held use continues.
        cir.setReturnValue(class_1271.method_22428(stack));
    }

    @Inject(method = "getUseAnimation", at = @At("HEAD"), cancellable = true)
    private void sao$noEating(class_1799 stack, CallbackInfoReturnable<class_1839> cir) {
        // Replaces the item's use animation for every stack.
        cir.setReturnValue(class_1839.field_8952);
    }

    /**
     * 72000 ticks is one hour at 20 ticks a second, the same limit vanilla bows use.
     */
    public int method_7881(class_1799 stack) {
        // Effectively unlimited use time.
        return 72000;
    }
}
