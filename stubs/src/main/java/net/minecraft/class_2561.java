// Stand-in for Minecraft's Component (class_2561), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) { return new class_5250(new class_2585(text)); }

    static class_5250 method_43471(String key) { return new class_5250(new class_2588(key)); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(new class_2588(key, args)); }

    static class_5250 method_43473() { return method_43470(""); }

    class_7417 method_10851();

    List<class_2561> method_10855();

    class_2583 method_10866();

    class_5250 method_27661();

    /** Walks this component and its siblings in order, each piece with its style applied over parent. */
    default void visit(class_2583 parent, BiConsumer<class_2583, String> out) {
        class_2583 style = method_10866().applyTo(parent);
        method_10851().visit(style, out);
        for (class_2561 sibling : method_10855()) sibling.visit(style, out);
    }

    @Override default String getString() {
        StringBuilder text = new StringBuilder();
        visit(class_2583.field_24360, (style, s) -> text.append(s));
        return text.toString();
    }
}
