// Stand-in for Architectury's client EntityModelLayerRegistry, written for this mod's tests; not Architectury's code.
package dev.architectury.registry.client.level.entity;

import java.util.function.Supplier;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private EntityModelLayerRegistry() {}

    /** The definition is built when the game bakes its model set. */
    public static void register(class_5601 layer, Supplier<class_5607> definition) {
        class_5599.register(layer, definition);
    }
}
