// Stand-in for Minecraft's AbstractTexture (class_1044), written for this mod's tests; not the game's code.
package net.minecraft;

/** A texture the texture manager can hold; the stand-in uploads nothing to a GPU. */
public abstract class class_1044 {
}
