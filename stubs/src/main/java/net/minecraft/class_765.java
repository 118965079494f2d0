// Stand-in for Minecraft's LightTexture (class_765), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_765 {
    /** Block and sky light both at 15, packed as the renderers take it. */
    public static final int field_32767 = 0xF000F0;

    private class_765() {}
}
