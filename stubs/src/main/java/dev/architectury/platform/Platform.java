// Stand-in for Architectury's Platform, written for this mod's tests; not Architectury's code.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.ModCandidate;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Platform {
    private Platform() {}

    /** Fabric's development flag, or on the Forge start FML's: not production. */
    public static boolean isDevelopmentEnvironment() {
        return ModCandidate.forge() ? !FMLEnvironment.production : FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    public static boolean isModLoaded(String id) {
        return FabricLoader.getInstance().isModLoaded(id);
    }

    /** The integrated game runs client and server in one JVM (CLIENT); -Dstandin.dist=server is a dedicated server. */
    public static Env getEnvironment() {
        return "server".equalsIgnoreCase(System.getProperty("standin.dist")) ? Env.SERVER : Env.CLIENT;
    }
}
