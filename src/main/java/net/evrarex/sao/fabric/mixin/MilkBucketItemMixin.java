/*
 * Wraps the milk bucket's clear-all-effects call so stand fever and requiem fever survive drinking
 * milk, while every other effect is still removed.
 */
package net.evrarex.sao.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.evrarex.sao.registry.SAOEffects;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1805;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1805.class)
public abstract class MilkBucketItemMixin {

    /**
     * Milk calls {@code removeAllEffects}, which would also cure the two
     * fevers. Both are put back afterwards; everything else is removed as usual.
     */
    @WrapOperation(method = "finishUsingItem",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;removeAllEffects()Z"))
    private boolean sao$keepFever(class_1309 living, Operation<Boolean> original) {
        // Both fevers are captured before the original call clears them; either may be null if the
        // player lacks it.
        class_1293 fever =
                living.method_6112(SAOEffects.STAND_FEVER.get());
        class_1293 requiemFever =
                living.method_6112(SAOEffects.REQUIEM_FEVER.get());
        boolean removed = original.call(living);
        // Each is rebuilt from its captured instance, so the fever keeps the time it had left.
        if (fever != null) living.method_6092(new class_1293(fever));
        if (requiemFever != null) living.method_6092(new class_1293(requiemFever));
        // The original result is passed through unchanged.
        return removed;
    }
}
