// Stand-in for JCraft's entity type registry, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.arna.jcraft.common.entity.projectile.StandArrowEntity;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_7924;

/** The arrow projectile; each stand type's own entity type is registered under the stand's id by JCraft's init. */
public final class JEntityTypeRegistry {
    public static final DeferredRegister<class_1299<?>> ENTITY_TYPES = DeferredRegister.create("jcraft", class_7924.field_41266);
    public static final RegistrySupplier<class_1299<StandArrowEntity>> STAND_ARROW_PROJECTILE = ENTITY_TYPES.register("stand_arrow",
            () -> class_1299.class_1300.<StandArrowEntity>method_5903(StandArrowEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f).method_5905("stand_arrow"));

    private JEntityTypeRegistry() {}
}
