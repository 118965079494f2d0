// Stand-in for JCraft's stat registry, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/** Custom stats are ids that players count (class_1657.method_7281). */
public final class JStatRegistry {
    private static final class_2960 STAND_EVOLVED_ID = new class_2960("jcraft", "stand_evolved");
    public static final Supplier<class_2960> STAND_EVOLVED = () -> STAND_EVOLVED_ID;

    private JStatRegistry() {}
}
