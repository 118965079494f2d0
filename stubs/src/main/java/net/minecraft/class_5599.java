// Stand-in for Minecraft's EntityModelSet (class_5599), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Model layers by location; each bake builds a fresh part tree from the layer's definition. */
public final class class_5599 {
    private static final Map<class_5601, Supplier<class_5607>> LAYERS = new HashMap<>();

    private class_5599() {}

    public static void register(class_5601 layer, Supplier<class_5607> definition) {
        LAYERS.put(layer, definition);
    }

    public static class_630 bake(class_5601 layer) {
        Supplier<class_5607> definition = LAYERS.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.get().method_32109();
    }
}
