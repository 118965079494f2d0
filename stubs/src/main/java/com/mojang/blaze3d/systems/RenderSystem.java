// Stand-in for Mojang's RenderSystem (blaze3d), written for this mod's tests; not the game's code.
package com.mojang.blaze3d.systems;

/** Only the blend state is kept; GuiGraphics records it with each blit. */
public final class RenderSystem {
    private static boolean blend;
    private static boolean defaultBlendFunc;

    private RenderSystem() {}

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    /** Whether blending is on with the default (alpha) blend function. */
    public static boolean blendsAlpha() {
        return blend && defaultBlendFunc;
    }
}
