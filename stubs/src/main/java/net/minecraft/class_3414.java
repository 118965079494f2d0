// Stand-in for Minecraft's SoundEvent (class_3414), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_3414 {
    private final class_2960 location;

    private class_3414(class_2960 location) { this.location = location; }

    public static class_3414 method_47908(class_2960 location) { return new class_3414(location); }

    public class_2960 getLocation() { return location; }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
