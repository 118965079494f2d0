// Stand-in for Architectury's ClientSystemMessageEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.client;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import net.minecraft.class_2561;

public interface ClientSystemMessageEvent {
    /** A system message reaching the client; an interrupting result with a message shows that message instead. */
    Event<Received> RECEIVED = Event.of(Received.class);

    interface Received {
        CompoundEventResult<class_2561> process(class_2561 message);
    }
}
