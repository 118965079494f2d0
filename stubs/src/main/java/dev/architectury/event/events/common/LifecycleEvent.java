// Stand-in for Architectury's LifecycleEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTING = Event.of(ServerState.class);
    Event<ServerState> SERVER_STARTED = Event.of(ServerState.class);
    Event<ServerState> SERVER_STOPPING = Event.of(ServerState.class);

    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
