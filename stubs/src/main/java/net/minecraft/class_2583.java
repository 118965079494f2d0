// Stand-in for Minecraft's Style (class_2583), written for this mod's tests; not the game's code.
package net.minecraft;

/** Immutable; a null value means "inherit from the parent". */
public record class_2583(class_5251 color, Boolean bold, Boolean italic, class_2558 clickEvent, class_2568 hoverEvent) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null);

    public class_5251 method_10973() { return color; }

    public class_2583 method_27703(class_5251 color) { return new class_2583(color, bold, italic, clickEvent, hoverEvent); }

    public class_2583 method_36139(int rgb) { return method_27703(class_5251.method_27717(rgb)); }

    public class_2583 method_10977(class_124 format) { return method_27703(class_5251.of(format)); }

    public class_2583 method_10982(Boolean bold) { return new class_2583(color, bold, italic, clickEvent, hoverEvent); }

    public class_2583 method_10978(Boolean italic) { return new class_2583(color, bold, italic, clickEvent, hoverEvent); }

    public class_2583 method_10958(class_2558 click) { return new class_2583(color, bold, italic, click, hoverEvent); }

    public class_2583 method_10949(class_2568 hover) { return new class_2583(color, bold, italic, clickEvent, hover); }

    /** A colour format sets the colour, BOLD and ITALIC set their flags. */
    public class_2583 applyFormat(class_124 format) {
        if (format == class_124.field_1067) return method_10982(true);
        if (format == class_124.field_1056) return method_10978(true);
        return method_10977(format);
    }

    /** This style with every unset value taken from parent. */
    public class_2583 applyTo(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, clickEvent != null ? clickEvent : parent.clickEvent,
                hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }
}
