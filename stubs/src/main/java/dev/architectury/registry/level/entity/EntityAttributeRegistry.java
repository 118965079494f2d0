// Stand-in for Architectury's EntityAttributeRegistry, written for this mod's tests; not Architectury's code.
package dev.architectury.registry.level.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Supplier;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;
import net.minecraft.class_5135;

public final class EntityAttributeRegistry {
    private EntityAttributeRegistry() {}

    /** Gives the entity type its default attributes, now if the type is registered, else once it is. */
    public static <T extends class_1309> void register(Supplier<? extends class_1299<T>> type,
                                                       Supplier<class_5132.class_5133> attributes) {
        RegistrySupplier.whenPresent(type, t -> class_5135.put(t, attributes.get().method_26866()));
    }
}
