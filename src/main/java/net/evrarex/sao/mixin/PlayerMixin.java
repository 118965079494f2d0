package net.evrarex.sao.mixin;

import net.evrarex.sao.PlayerData;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gives every player its SAO data tag, saved with the player's own data. */
@Mixin(class_1657.class)
public abstract class PlayerMixin implements PlayerData.Holder {
    @Unique
    private class_2487 sao$data = new class_2487();

    @Override
    public class_2487 sao$data() {
        return sao$data;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void sao$saveData(class_2487 tag, CallbackInfo ci) {
        tag.method_10566("sao_data", sao$data.method_10553());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void sao$loadData(class_2487 tag, CallbackInfo ci) {
        // A player saved without the tag reads a fresh empty one.
        sao$data = tag.method_10562("sao_data");
    }
}
