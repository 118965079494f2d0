package net.evrarex.sao.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.evrarex.sao.SAO;
import net.evrarex.sao.dev.SAOAutoTest;

/**
 * Fabric client entry -- hands off to the shared {@link SAO#initClient()}.
 *
 * <p>In a development environment the {@link SAOAutoTest} is registered as well.</p>
 */
public final class SAOFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        SAO.initClient();

        // The auto test is registered only in a development environment, and only after the shared
        // client setup has run.
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) SAOAutoTest.register();
    }
}
