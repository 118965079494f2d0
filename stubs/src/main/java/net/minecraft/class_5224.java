// Stand-in for Minecraft's FormattedCharSink (class_5224), written for this mod's tests; not the game's code.
package net.minecraft;

@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codepoint);
}
