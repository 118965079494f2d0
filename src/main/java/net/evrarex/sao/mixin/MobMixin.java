package net.evrarex.sao.mixin;

import net.evrarex.sao.ritual.MobAwakening;
import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A mob held by an awakening scene runs none of its own AI. */
@Mixin(class_1308.class)
public abstract class MobMixin {

    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void sao$frozen(CallbackInfo ci) {
        if (MobAwakening.isFrozen((class_1308) (Object) this)) ci.cancel();
    }
}
