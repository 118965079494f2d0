// Stand-in for Minecraft's Packet (class_2596), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_2596<T extends class_2547> {
    void method_11054(T listener);
}
