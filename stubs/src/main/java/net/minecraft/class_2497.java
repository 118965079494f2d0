// Stand-in for Minecraft's IntTag (class_2497), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_2497(int value) implements class_2514 {
    @Override public byte getId() { return TAG_INT; }

    @Override public Number number() { return value; }
}
