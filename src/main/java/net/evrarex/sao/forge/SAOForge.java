package net.evrarex.sao.forge;

import dev.architectury.platform.forge.EventBuses;

import net.evrarex.sao.SAO;
import net.evrarex.sao.SAOConfig;
import net.evrarex.sao.dev.SAOAutoTest;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Forge-specific entrypoint. Registers the mod event bus, runs the common and client setup from
 * {@link SAO}, defers config initialization to common setup and registers the autotest in
 * development client environments.
 */
@Mod(SAO.MOD_ID)
public final class SAOForge {
    public SAOForge() {
        // This must run before SAO.init(), because Architectury looks up the mod event bus by this
        // mod id when common code registers content.
        EventBuses.registerModEventBus(SAO.MOD_ID, FMLJavaModLoadingContext.get().getModEventBus());
        SAO.init();
        // Config initialization is queued to run on the main thread during common setup.
        FMLJavaModLoadingContext.get().getModEventBus().addListener((FMLCommonSetupEvent event) ->
                event.enqueueWork(SAOConfig::init));

        // Client setup runs only on the client dist, so dedicated servers never load client-only
        // classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SAO.initClient();
            // The autotest is registered only in development runs, never in production builds.
            if (!FMLEnvironment.production) {
                SAOAutoTest.register();
            }
        }
    }
}
