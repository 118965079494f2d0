// Stand-in for Minecraft's FormattedText (class_5348), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_5348 {
    /** The plain text, translations resolved. */
    String getString();
}
