// Stand-in for Minecraft's ByteTag (class_2481), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_2481(byte value) implements class_2514 {
    @Override public byte getId() { return TAG_BYTE; }

    @Override public Number number() { return value; }
}
