// Stand-in for Minecraft's ChatComponent (class_338), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    /** A message as shown, with the gui tick it arrived on. */
    public record Message(class_2561 content, int addedTime) {}

    private static final int MAX_MESSAGES = 100, VISIBLE_LINES = 10, SHOW_TICKS = 200;
    private final class_310 minecraft;
    public final List<Message> messages = new ArrayList<>();

    public class_338(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void addMessage(class_2561 message) {
        messages.add(new Message(message, minecraft.field_1705.ticks()));
        if (messages.size() > MAX_MESSAGES) messages.remove(0);
    }

    public int method_1811() {
        return 320;
    }

    public double method_1814() {
        return 1.0;
    }

    /** Draws the newest lines still fresh (under 200 ticks old), wrapped to the chat width, bottom up. */
    public void method_1805(class_332 graphics, int tick, int mouseX, int mouseY) {
        class_327 font = minecraft.field_1772;
        int width = (int) (method_1811() / method_1814());
        List<class_5250> lines = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && lines.size() < VISIBLE_LINES; i--) {
            Message message = messages.get(i);
            if (tick - message.addedTime() >= SHOW_TICKS) break;
            List<class_5250> wrapped = font.method_27527().split(message.content(), width, class_2583.field_24360);
            for (int j = wrapped.size() - 1; j >= 0 && lines.size() < VISIBLE_LINES; j--) lines.add(wrapped.get(j));
        }
        int y = graphics.method_51443() - 40;
        for (class_5250 line : lines) {
            graphics.method_25294(0, y - 9, width + 4, y, 0x80000000);
            graphics.drawString(font, line, 2, y - 8, 0xFFFFFF, true);
            y -= 9;
        }
    }
}
