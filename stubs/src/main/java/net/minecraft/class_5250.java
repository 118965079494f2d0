// Stand-in for Minecraft's MutableComponent (class_5250), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 contents;
    private final List<class_2561> siblings;
    private class_2583 style;

    public class_5250(class_7417 contents) { this(contents, new ArrayList<>(), class_2583.field_24360); }

    private class_5250(class_7417 contents, List<class_2561> siblings, class_2583 style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    @Override public class_7417 method_10851() { return contents; }

    @Override public List<class_2561> method_10855() { return siblings; }

    @Override public class_2583 method_10866() { return style; }

    /** A new component with the same contents and style and a new list of the same siblings. */
    @Override public class_5250 method_27661() { return new class_5250(contents, new ArrayList<>(siblings), style); }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** Sets the values that the given style sets, keeping the others. */
    public class_5250 method_27696(class_2583 style) { return method_10862(style.applyTo(this.style)); }

    public class_5250 method_27692(class_124 format) { return method_10862(style.applyFormat(format)); }

    public class_5250 method_27695(class_124... formats) {
        for (class_124 format : formats) method_27692(format);
        return this;
    }

    @Override public String toString() { return getString(); }
}
