/*
 * Queues four entity types under the mod id, each built by the same builder chain with its own
 * float arguments and name. When register() runs, STAND_SHELL is also given its attribute set. The
 * entries exist only after register() has been called, so every get() on these suppliers must come
 * after it.
 */
package net.evrarex.sao.registry;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.evrarex.sao.evolution.GreenBabyEntity;
import net.evrarex.sao.evolution.SceneArrowEntity;
import net.evrarex.sao.ger.StandShellEntity;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_7924;

public final class SAOEntities {
    private static final DeferredRegister<class_1299<?>> ENTITIES =
            DeferredRegister.create(SAO.MOD_ID, class_7924.field_41266);

    /**
     * The two floats passed to method_17687 differ per entry, and the string that ends each chain
     * repeats the registry path given to ENTITIES.register.
     */
    public static final RegistrySupplier<class_1299<StandShellEntity>> STAND_SHELL = ENTITIES.register("stand_shell",
            () -> class_1299.class_1300.method_5903(StandShellEntity::new, class_1311.field_17715)
                    .method_17687(0.8f, 1.9f).method_27299(8).method_5904().method_5905("stand_shell"));

    public static final RegistrySupplier<class_1299<SceneArrowEntity>> SCENE_ARROW = ENTITIES.register("scene_arrow",
            () -> class_1299.class_1300.method_5903(SceneArrowEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f).method_27299(8).method_27300(1).method_5904().method_5901()
                    .method_5905("scene_arrow"));

    public static final RegistrySupplier<class_1299<GreenBabyEntity>> GREEN_BABY = ENTITIES.register("green_baby",
            () -> class_1299.class_1300.method_5903(GreenBabyEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.6f).method_27299(8).method_27300(1).method_5904().method_5901()
                    .method_5905("green_baby"));

    /**
     * Its instances are built with GreenBabyEntity::new, which is why its supplier is typed with
     * GreenBabyEntity.
     */
    public static final RegistrySupplier<class_1299<GreenBabyEntity>> DIARY_BOOK = ENTITIES.register("diary_book",
            () -> class_1299.class_1300.method_5903(GreenBabyEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 0.5f).method_27299(8).method_27300(1).method_5904().method_5901()
                    .method_5905("diary_book"));

    public static void register() {
        ENTITIES.register();
        // STAND_SHELL is the only type given attributes here, from
        // StandShellEntity.createAttributes, and the supplier itself is passed rather than its
        // value.
        EntityAttributeRegistry.register(STAND_SHELL, StandShellEntity::createAttributes);
    }

    private SAOEntities() {}
}
