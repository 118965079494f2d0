// Stand-in for JCraft's JStandTypeRegistry, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** The stands, registered when this class loads (JCraft's init loads it). Eight are regular; the evolved ones,
 *  including the add-on stand jcraft_scr:silver_chariot_requiem, are exclusive. */
public final class JStandTypeRegistry {
    public static final Supplier<StandType> STAR_PLATINUM = regular("star_platinum");
    public static final Supplier<StandType> THE_WORLD = regular("the_world");
    public static final Supplier<StandType> KILLER_QUEEN = regular("killer_queen");
    public static final Supplier<StandType> GOLD_EXPERIENCE = regular("gold_experience");
    public static final Supplier<StandType> SILVER_CHARIOT = regular("silver_chariot");
    public static final Supplier<StandType> WHITE_SNAKE = regular("white_snake");
    public static final Supplier<StandType> SHADOW_THE_WORLD = regular("shadow_the_world");
    public static final Supplier<StandType> MAGICIANS_RED = regular("magicians_red");
    public static final Supplier<StandType> GOLD_EXPERIENCE_REQUIEM = evolved("jcraft", "gold_experience_requiem");
    public static final Supplier<StandType> KILLER_QUEEN_BITES_THE_DUST = evolved("jcraft", "killer_queen_bites_the_dust");
    public static final Supplier<StandType> STAR_PLATINUM_THE_WORLD = evolved("jcraft", "star_platinum_the_world");
    public static final Supplier<StandType> THE_WORLD_OVER_HEAVEN = evolved("jcraft", "the_world_over_heaven");
    public static final Supplier<StandType> C_MOON = evolved("jcraft", "c_moon");
    public static final Supplier<StandType> MADE_IN_HEAVEN = evolved("jcraft", "made_in_heaven");
    public static final Supplier<StandType> SILVER_CHARIOT_REQUIEM = evolved("jcraft_scr", "silver_chariot_requiem");

    private JStandTypeRegistry() {}

    /** Registers each stand's entity type under the stand's id. */
    public static void registerEntityTypes() {
        JRegistries.STAND_TYPE_REGISTRY.stream().forEach(type -> class_2378.method_10230(class_7923.field_41177, type.getId(), type.getEntityType()));
    }

    private static Supplier<StandType> regular(String name) {
        return add(new StandType(new class_2960("jcraft", name), true));
    }

    private static Supplier<StandType> evolved(String namespace, String name) {
        return add(new StandType(new class_2960(namespace, name), false));
    }

    private static Supplier<StandType> add(StandType type) {
        JRegistries.STAND_TYPE_REGISTRY.register(type);
        return () -> type;
    }
}
