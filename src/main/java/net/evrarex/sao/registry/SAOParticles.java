package net.evrarex.sao.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.evrarex.sao.SAO;
import net.minecraft.class_1309;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_7924;

public final class SAOParticles {
    /**
     * Must precede MENACING. menacing() reads MENACING only when called, so its earlier position
     * in the file is fine.
     */
    private static final DeferredRegister<class_2396<?>> PARTICLES =
            DeferredRegister.create(SAO.MOD_ID, class_7924.field_41210);

    /** Spawns menacing particles around the entity, spread over 120 degrees around the given yaw. */
    public static void menacing(class_3218 world, class_1309 entity,
                                float backYaw, double base, int count) {
        var rand = entity.method_6051();
        for (int i = 0; i < count; i++) {
            // Random offset of ±60 degrees around backYaw. For example, a backYaw of 180 gives 120
            // to 240.
            float ang = backYaw + (rand.method_43057() - 0.5f) * 120f;
            // Distance ranges from base to base + 0.7. Only the x and z parts of r are used.
            class_243 r = class_243.method_1030(0f, ang)
                    .method_1021(base + rand.method_43058() * 0.7);
            // The particle spawns 0.6 to 2.2 above the entity's y, one per pass, with zero spread
            // and speed. This needs PARTICLES to have been registered.
            world.method_14199(MENACING.get(),
                    entity.method_23317() + r.field_1352, entity.method_23318() + 0.6 + rand.method_43058() * 1.6,
                    entity.method_23321() + r.field_1350,
                    1, 0, 0, 0, 0);
        }
    }

    public static final RegistrySupplier<class_2400> MENACING = PARTICLES.register("menacing",
            () -> new class_2400(false) {
                @Override public class_2396<?> method_10295() {
                    return super.method_29140();
                }
            });

    public static void register() {
        PARTICLES.register();
    }

    private SAOParticles() {}
}
