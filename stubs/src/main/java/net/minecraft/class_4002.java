// Stand-in for Minecraft's SpriteSet (class_4002), written for this mod's tests; not the game's code.
package net.minecraft;

@FunctionalInterface
public interface class_4002 {
    class_2960 get(class_5819 random);
}
