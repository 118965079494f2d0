/*
 * Carries SAO player data across the server's entity swap and routes player deaths to the fever
 * system. When vanilla rebuilds a player from an old entity, the old entity's data is merged in
 * after vanilla finishes. When a player dies, the killing player, if any, gets credited for the
 * kill.
 */
package net.evrarex.sao.mixin;

import net.evrarex.sao.PlayerData;
import net.evrarex.sao.fever.Fever;
import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerMixin {
    /**
     * Carries SAO data over from the old player entity to the new one.
     */
    @Inject(method = "restoreFrom", at = @At("TAIL"))
    private void sao$keepData(class_3222 old, boolean alive, CallbackInfo ci) {
        PlayerData.Holder self = (PlayerData.Holder) this;
        self.sao$data().method_10543(PlayerData.get(old).method_10553());
    }

    /** A player kill cures the killer's fever. */
    @Inject(method = "die", at = @At("HEAD"))
    private void sao$killCuresFever(class_1282 source, CallbackInfo ci) {
        // Fever.killer can return null, for example for a death no player caused, and then the
        // death has no fever effect.
        class_3222 killer = Fever.killer(source);
        if (killer != null) Fever.onKill(killer, (class_3222) (Object) this);
    }
}
