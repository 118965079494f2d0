// Stand-in for Minecraft's CameraType (class_5498), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_5498 {
    field_26664(true, false),
    field_26665(false, false),
    field_26666(false, true);

    private final boolean firstPerson, mirrored;

    class_5498(boolean firstPerson, boolean mirrored) {
        this.firstPerson = firstPerson;
        this.mirrored = mirrored;
    }

    public boolean method_31034() {
        return firstPerson;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
