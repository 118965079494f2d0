// Stand-in for Minecraft's NBT Tag (class_2520), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_2520 {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, field_33260 = 10;

    byte getId();

    /** A deep copy; immutable tags return themselves. */
    class_2520 copy();
}
