/*
 * Handles incoming chat and system messages that contain the offer translation key: each of their
 * lines is padded with leading spaces so it sits centred in the chat. center splits the message's
 * parts into lines on bare newline literals and marks the message as an offer if any part uses
 * ArrowOffers.MESSAGE_KEY. It then rebuilds the message with padding. Messages without the key
 * pass through unchanged. blink swaps a style's colour by wall-clock time.
 */
package net.evrarex.sao.client;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.events.client.ClientChatEvent;
import dev.architectury.event.events.client.ClientSystemMessageEvent;

import java.util.ArrayList;
import java.util.List;

import net.evrarex.sao.ritual.ArrowOffers;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * El mensaje de oferta se coloca en el centro del chat.
 */
public final class ClientOfferChat {
    /**
     * Each tone lasts 450 ms, so a full bright-then-dim cycle takes 900 ms.
     */
    private static final int BLINK_MS = 450;
    private static final class_5251 BRIGHT = class_5251.method_27717(0xE040FF);
    private static final class_5251 DIM = class_5251.method_27717(0x4A0B55);

    private ClientOfferChat() {}

    public static void register() {
        ClientChatEvent.RECEIVED.register(
                (type, message) -> centered(message));
        ClientSystemMessageEvent.RECEIVED.register(ClientOfferChat::centered);
    }

    private static CompoundEventResult<class_2561> centered(class_2561 message) {
        var centered = center(message);
        // se interrumpe para mostrar el mensaje centrado en lugar del original
        return centered == null ? CompoundEventResult.pass() : CompoundEventResult.interruptTrue(centered);
    }

    private static class_2561 center(class_2561 message) {
        List<List<class_2561>> lines = new ArrayList<>();
        lines.add(new ArrayList<>());
        boolean ours = false;
        // A part whose content is exactly a newline starts a new line and is dropped; every other
        // part goes into the current line.
        for (var part : message.method_10855()) {
            if (part.method_10851() instanceof class_2585 text && "\n".equals(text.comp_737())) {
                lines.add(new ArrayList<>());
                continue;
            }
            if (part.method_10851() instanceof class_2588 text
                    && ArrowOffers.MESSAGE_KEY.equals(text.method_11022())) {
                ours = true;
            }
            lines.get(lines.size() - 1).add(part);
        }

        class_310 mc = class_310.method_1551();
        // A null result makes centered return pass, leaving the original message untouched.
        if (!ours || mc.field_1705 == null) return null;
        class_327 font = mc.field_1772;
        int width = (int) (mc.field_1705.method_1743().method_1811() / mc.field_1705.method_1743().method_1814());
        // Clamped to at least 1 so the padding division can never divide by zero.
        int space = Math.max(1, font.method_1727(" "));
        class_5250 out = class_2561.method_43473();
        for (int i = 0; i < lines.size(); i++) {
            class_5250 line = class_2561.method_43473();
            lines.get(i).forEach(line::method_10852);
            int pad = Math.max(0, (width - font.method_27525(line)) / 2 / space);
            // Puts back the separators that the split dropped.
            if (i > 0) out.method_27693("\n");
            out.method_27693(" ".repeat(pad)).method_10852(line);
        }
        return out;
    }

    /** El texto con color MENACING_COLOR parpadea entre dos tonos. */
    public static class_2583 blink(class_2583 style) {
        class_5251 color = style.method_10973();
        if (color == null || color.method_27716() != ArrowOffers.MENACING_COLOR) return style;
        // For example, 900 ms gives 900/450 = 2, which is even, so bright; 500 ms gives 1, so dim.
        boolean bright = class_156.method_658() / BLINK_MS % 2L == 0L;
        return style.method_27703(bright ? BRIGHT : DIM);
    }
}
