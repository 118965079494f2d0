// Stand-in for Minecraft's ResourceManager (class_3300), written for this mod's tests; not the game's code.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** The client's resources: assets/<namespace>/<path> on the classpath. */
public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        URL url = class_3300.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return Optional.ofNullable(url).map(class_3298::new);
    }
}
