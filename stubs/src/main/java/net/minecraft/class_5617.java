// Stand-in for Minecraft's EntityRendererProvider (class_5617), written for this mod's tests; not the game's code.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    class class_5618 {
        public class_630 method_32167(class_5601 layer) {
            return class_5599.bake(layer);
        }
    }
}
