// Stand-in for Minecraft's ComponentContents (class_7417), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_7417 {
    /** Passes each piece of text with the style it is drawn in. */
    void visit(class_2583 style, BiConsumer<class_2583, String> out);
}
