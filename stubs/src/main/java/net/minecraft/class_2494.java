// Stand-in for Minecraft's FloatTag (class_2494), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_2494(float value) implements class_2514 {
    public static class_2494 method_23244(float value) { return new class_2494(value); }

    @Override public byte getId() { return TAG_FLOAT; }

    @Override public Number number() { return value; }
}
