// Stand-in for the game's launch as a Fabric/Forge loader runs it: the integrated game harness; not the game's or the loaders' code.
package net.fabricmc.loader.impl.game;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.ModCandidate;
import net.minecraft.class_2966;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.loading.StandInModLoader;

import org.jetbrains.annotations.Nullable;

/** One integrated server and (on the client dist) one client in this JVM, with one player online. */
public final class StandInGame {
    public final MinecraftServer server;
    @Nullable public final class_310 client;
    private final UUID playerId;

    private StandInGame(MinecraftServer server, @Nullable class_310 client, UUID playerId) {
        this.server = server;
        this.client = client;
        this.playerId = playerId;
    }

    /** Bootstrap, mod initialisation (Fabric "main" entrypoints, or Forge's @Mod classes), server start, client, player join. */
    public static StandInGame launch() {
        class_2966.method_12851();
        boolean forge = ModCandidate.forge();
        FabricLoader loader = FabricLoader.getInstance();
        if (forge) StandInModLoader.loadMods();
        else loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer();
        server.start();
        class_310 client = null;
        if (ModCandidate.client()) {
            client = class_310.createIntegrated(server);
            if (!forge) loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            client.init();
        }
        class_3222 player = server.joinPlayer("Player");
        if (client != null) client.join(player);
        return new StandInGame(server, client, player.method_5667());
    }

    /** The player as the server has them now (a respawn makes a new object). */
    public class_3222 player() { return server.method_3760().method_14602(playerId); }

    /** One server tick, then one client tick and one frame. */
    public void tick() {
        server.tick();
        if (client != null) {
            client.tick();
            client.renderFrame(1.0f);
        }
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    public void stop() { server.stop(); }
}
