// Stand-in for Architectury's ClientGuiEvent, written for this mod's tests; not Architectury's code.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_332;

public interface ClientGuiEvent {
    Event<RenderHud> RENDER_HUD = Event.of(RenderHud.class);

    interface RenderHud {
        void renderHud(class_332 graphics, float tickDelta);
    }
}
