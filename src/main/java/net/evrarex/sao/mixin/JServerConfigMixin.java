package net.evrarex.sao.mixin;

import net.arna.jcraft.common.config.JServerConfig;
import net.evrarex.sao.SAOConfig;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Resets SAO's config to its defaults whenever J Craft's server config is loaded.
 */
@Mixin(value = JServerConfig.class, remap = false)
public abstract class JServerConfigMixin {

    /**
     * Runs before J Craft loads its server config.
     *
     * @see net.evrarex.sao.SAOConfig#resetToDefaults()
     */
    @Inject(method = "load", at = @At("HEAD"))
    private static void sao$defaults(MinecraftServer server, CallbackInfo ci) {
        // Injected at HEAD, so the reset runs before every load, reloads included, and anything
        // set earlier is replaced.
        SAOConfig.resetToDefaults();
    }
}
