// Stand-in for Architectury's ClientPlayerEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_746;

public interface ClientPlayerEvent {
    Event<ClientPlayerJoin> CLIENT_PLAYER_JOIN = Event.of(ClientPlayerJoin.class);
    Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT = Event.of(ClientPlayerQuit.class);
    Event<ClientPlayerRespawn> CLIENT_PLAYER_RESPAWN = Event.of(ClientPlayerRespawn.class);

    interface ClientPlayerJoin {
        void join(class_746 player);
    }

    interface ClientPlayerQuit {
        void quit(class_746 player);
    }

    interface ClientPlayerRespawn {
        void respawn(class_746 oldPlayer, class_746 newPlayer);
    }
}
