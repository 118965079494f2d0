// Stand-in for Minecraft's ParticleProvider (class_707), written for this mod's tests; not the game's code.
package net.minecraft;

@FunctionalInterface
public interface class_707<T extends class_2394> {
    class_703 method_3090(T options, class_638 level, double x, double y, double z, double dx, double dy, double dz);
}
