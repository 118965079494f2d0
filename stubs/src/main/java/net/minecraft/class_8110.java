// Stand-in for Minecraft's DamageType (class_8110), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_8110(String msgId) {}
