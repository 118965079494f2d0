// Stand-in for Architectury's ClientTickEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_310;

public interface ClientTickEvent {
    Event<Client> CLIENT_POST = Event.of(Client.class);

    interface Client {
        void tick(class_310 minecraft);
    }
}
