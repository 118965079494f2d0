package net.evrarex.sao.mixin;

import net.evrarex.sao.fever.Fever;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Counts a night's sleep toward a survivor's fever. Hooking the level's wake-up
 * rather than the bed keeps it to one event per night, however many beds end it.
 */
@Mixin(class_3218.class)
public abstract class ServerLevelMixin {
    @Inject(method = "wakeUpAllPlayers", at = @At("HEAD"))
    private void sao$restAfterSleep(CallbackInfo ci) {
        // At HEAD the players still count as sleeping. After wakeUpAllPlayers clears that state,
        // no one would match.
        for (class_3222 player : ((class_3218) (Object) this).method_18456()) {
            if (player.method_6113()) Fever.onSleptThroughNight(player);
        }
    }
}
