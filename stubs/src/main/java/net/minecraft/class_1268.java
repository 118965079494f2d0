// Stand-in for Minecraft's InteractionHand (class_1268), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_1268 { field_5808, field_5810 }
