// Stand-in for Minecraft's Mth (class_3532), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /**
     * Sine and cosine are exact here, through Math.sin and Math.cos, while the game's Mth reads a
     * 65536-entry lookup table, so results can differ slightly.
     */
    public static float method_15374(float rad) { return (float) Math.sin(rad); }

    public static float method_15362(float rad) { return (float) Math.cos(rad); }

    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static double method_16436(double t, double from, double to) { return from + t * (to - from); }

    public static float method_16439(float t, float from, float to) { return from + t * (to - from); }

    /** Interpolates an angle in degrees the short way round. */
    public static float method_17821(float t, float from, float to) {
        return from + t * wrapDegrees(to - from);
    }

    private static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
