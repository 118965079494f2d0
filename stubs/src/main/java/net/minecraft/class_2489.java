// Stand-in for Minecraft's DoubleTag (class_2489), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_2489(double value) implements class_2514 {
    @Override public byte getId() { return TAG_DOUBLE; }

    @Override public Number number() { return value; }
}
