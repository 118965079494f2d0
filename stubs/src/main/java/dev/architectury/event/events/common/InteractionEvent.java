// Stand-in for Architectury's InteractionEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.common;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public interface InteractionEvent {
    Event<InteractEntity> INTERACT_ENTITY = Event.of(InteractEntity.class);
    /** Fired first by item use; an interrupting result replaces the use. */
    Event<RightClickItem> RIGHT_CLICK_ITEM = Event.of(RightClickItem.class);

    interface InteractEntity {
        EventResult interact(class_1657 player, class_1297 entity, class_1268 hand);
    }

    interface RightClickItem {
        CompoundEventResult<class_1799> click(class_1657 player, class_1268 hand);
    }
}
