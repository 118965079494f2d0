// Stand-in for Minecraft's PlayerList (class_3324), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import dev.architectury.event.events.common.PlayerEvent;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Players online by UUID. New players appear in the overworld at (0.5, 64, 0.5); a player who quits is saved
 * (in memory, by UUID) and loaded again on rejoining.
 */
public class class_3324 {
    private final MinecraftServer server;
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();
    private final Map<UUID, class_2487> saved = new HashMap<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return new ArrayList<>(players.values()); }

    @Nullable public class_3222 method_14602(UUID id) { return players.get(id); }

    public class_3222 join(GameProfile profile) {
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        class_2487 tag = saved.get(player.method_5667());
        if (tag != null) player.method_5651(tag);
        players.put(player.method_5667(), player);
        player.method_51469().addPlayer(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    public void remove(class_3222 player) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        saved.put(player.method_5667(), player.method_5647(new class_2487()));
        player.method_31472();
        players.remove(player.method_5667(), player);
    }

    /** Replaces the player with a new object under the same UUID and id, restored from the old one. */
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3218 level = old.method_51469();
        old.method_31472();
        class_3222 player = new class_3222(server, level, old.method_7334());
        player.method_5838(old.method_5628());
        player.method_14203(old, alive);
        if (alive) player.method_5808(old.method_23317(), old.method_23318(), old.method_23321(), old.method_36454(), old.method_36455());
        else player.method_5808(0.5, 64, 0.5, 0, 0);
        players.put(player.method_5667(), player);
        level.addPlayer(player);
        return player;
    }
}
