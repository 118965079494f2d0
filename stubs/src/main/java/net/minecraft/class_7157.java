// Stand-in for Minecraft's CommandBuildContext (class_7157), written for this mod's tests; not the game's code.
package net.minecraft;

/** Handed to command registration; the stand-in's commands need no registry lookups from it. */
public interface class_7157 {}
