// Stand-in for Minecraft's UseAnim (class_1839), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_1839 { field_8952, field_8950, field_8946, field_8949, field_8953, field_8951 }
