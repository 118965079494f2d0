// Stand-in for Minecraft's TextureManager (class_1060), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }

    /** The texture registered under id, or null. */
    public class_1044 getTexture(class_2960 id) {
        return textures.get(id);
    }
}
