// Stand-in for Minecraft's OverlayTexture (class_4608), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_4608 {
    /** Packed overlay coordinates u = 0, v = 10: no hurt tint, no white flash. */
    public static final int field_21444 = 10 << 16;

    private class_4608() {}
}
