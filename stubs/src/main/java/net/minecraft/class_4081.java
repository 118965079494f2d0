// Stand-in for Minecraft's MobEffectCategory (class_4081), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_4081 { field_18271, field_18272, field_18273 }
