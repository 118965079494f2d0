// Stand-in for Architectury's TickEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    /** After each player's tick, server and client players alike. */
    Event<Player> PLAYER_POST = Event.of(Player.class);
    /** At the end of each server tick. */
    Event<Server> SERVER_POST = Event.of(Server.class);

    interface Player {
        void tick(class_1657 player);
    }

    interface Server {
        void tick(MinecraftServer server);
    }
}
