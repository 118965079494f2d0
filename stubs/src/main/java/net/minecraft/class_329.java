// Stand-in for Minecraft's Gui (class_329), written for this mod's tests; not the game's code.
package net.minecraft;

import dev.architectury.event.events.client.ClientGuiEvent;

public class class_329 {
    private final class_310 minecraft;
    private final class_338 chat;
    private int ticks;
    /** What the last HUD pass drew. */
    public class_332 graphics;

    public class_329(class_310 minecraft) {
        this.minecraft = minecraft;
        this.chat = new class_338(minecraft);
    }

    public class_338 method_1743() {
        return chat;
    }

    public int ticks() {
        return ticks;
    }

    void tick() {
        ticks++;
    }

    /** The HUD: the chat (unless the GUI is hidden), then the mods' HUD overlays on top. */
    public void render(class_332 graphics, float partialTick) {
        this.graphics = graphics;
        if (!minecraft.field_1690.field_1842) chat.method_1805(graphics, ticks, 0, 0);
        ClientGuiEvent.RENDER_HUD.invoker().renderHud(graphics, partialTick);
    }
}
