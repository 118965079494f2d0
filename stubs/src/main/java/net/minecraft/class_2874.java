// Stand-in for Minecraft's DimensionType (class_2874), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_2874(String name) {
    public static final class_2874 OVERWORLD = new class_2874("overworld");

    /** Fraction of the day at that day time: 0 at noon, 0.5 at midnight. */
    public float method_28528(long dayTime) {
        double t = (dayTime % 24000) / 24000.0 - 0.25;
        return (float) (t - Math.floor(t));
    }
}
