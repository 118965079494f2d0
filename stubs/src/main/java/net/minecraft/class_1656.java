// Stand-in for Minecraft's Abilities (class_1656), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1656 {
    public boolean field_7480;
    public boolean field_7479;
    public boolean field_7477;

    void copyFrom(class_1656 other) {
        field_7480 = other.field_7480;
        field_7479 = other.field_7479;
        field_7477 = other.field_7477;
    }
}
