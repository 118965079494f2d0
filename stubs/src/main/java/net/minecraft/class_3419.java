// Stand-in for Minecraft's SoundSource (class_3419), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_3419 {
    field_15251("hostile"),
    field_15254("neutral"),
    field_15248("players");

    private final String name;

    class_3419(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
