// Stand-in for Architectury's EntityEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

public interface EntityEvent {
    /** Fired when an entity is added to a level; interruptFalse refuses it. */
    Event<Add> ADD = Event.of(Add.class);

    interface Add {
        EventResult add(class_1297 entity, class_1937 level);
    }
}
