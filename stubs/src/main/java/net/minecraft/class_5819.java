// Stand-in for Minecraft's RandomSource (class_5819), a seeded java.util.Random; written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    protected class_5819(long seed) { this.random = new Random(seed); }

    public static class_5819 method_43049(long seed) { return new class_5819(seed); }

    public static class_5819 method_43047() { return new class_5819(new Random().nextLong()); }

    public int method_43048(int bound) { return random.nextInt(bound); }

    public float method_43057() { return random.nextFloat(); }

    public double method_43058() { return random.nextDouble(); }

    public double method_43059() { return random.nextGaussian(); }
}
