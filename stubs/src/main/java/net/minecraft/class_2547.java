// Stand-in for Minecraft's PacketListener (class_2547), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_2547 {}
