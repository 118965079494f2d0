// Stand-in for Minecraft's HumanoidArm (class_1306), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_1306 { field_6182, field_6183 }
