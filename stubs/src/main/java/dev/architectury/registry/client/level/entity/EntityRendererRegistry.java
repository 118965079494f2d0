// Stand-in for Architectury's client EntityRendererRegistry, written for this mod's tests; not Architectury's code.
package dev.architectury.registry.client.level.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Supplier;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_5619;

public final class EntityRendererRegistry {
    private EntityRendererRegistry() {}

    /** Hands the provider to the game's renderer list once the entity type is registered. */
    public static <T extends class_1297> void register(Supplier<? extends class_1299<? extends T>> type,
                                                       class_5617<T> provider) {
        RegistrySupplier.<class_1299<? extends T>>whenPresent(type, t -> class_5619.method_32173(t, provider));
    }
}
