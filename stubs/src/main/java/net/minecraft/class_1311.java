// Stand-in for Minecraft's MobCategory (class_1311), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_1311 { field_6302, field_6294, field_17715 }
