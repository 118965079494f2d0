// Stand-in for Architectury's client ParticleProviderRegistry, written for this mod's tests; not Architectury's code.
package dev.architectury.registry.client.particle;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Function;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_702;
import net.minecraft.class_707;

public final class ParticleProviderRegistry {
    private ParticleProviderRegistry() {}

    /** The factory gets the particle type's sprite set; it is handed to the particle engine once the type is registered. */
    public static <T extends class_2394> void register(RegistrySupplier<? extends class_2396<T>> type,
                                                       Function<class_4002, class_707<T>> factory) {
        RegistrySupplier.<class_2396<T>>whenPresent(type, t -> class_702.registerProvider(t, factory));
    }
}
