// Stand-in for Architectury's ClientChatEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.client;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_2561;

public interface ClientChatEvent {
    /** A chat message reaching the client; an interrupting result with a message shows that message instead. */
    Event<Received> RECEIVED = Event.of(Received.class);

    interface Received {
        CompoundEventResult<class_2561> process(class_2556.class_7602 type, class_2561 message);
    }
}
