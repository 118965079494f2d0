// Stand-in for Minecraft's TextureAtlas (class_1059), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_1059 {
    public static final class_2960 field_5275 = new class_2960("textures/atlas/blocks.png");

    private class_1059() {}
}
