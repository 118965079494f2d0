// Stand-in for Minecraft's StringTag (class_2519), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    public static class_2519 method_23256(String value) { return new class_2519(value); }

    @Override public byte getId() { return TAG_STRING; }

    @Override public class_2520 copy() { return this; }
}
