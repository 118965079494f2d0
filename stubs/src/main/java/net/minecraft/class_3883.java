// Stand-in for Minecraft's RenderLayerParent (class_3883), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M method_4038();
}
