// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particles this mod sends, registered when the class loads; written for this mod's tests; not the game's code.
package net.minecraft;

/**
 * Only the particles listed here are registered, so iterating class_7923.field_41180 finds far
 * fewer types than the game's particle registry holds.
 */
public final class class_2398 {
    public static final class_2396<class_2388> field_11217 = register("block", new class_2396<>(false));
    public static final class_2396<class_2392> field_11218 = register("item", new class_2396<>(false));
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<>(false));
    public static final class_2400 field_11203 = simple("cloud");
    public static final class_2400 field_11204 = simple("poof");
    public static final class_2400 field_11205 = simple("crit");
    public static final class_2400 field_11207 = simple("end_rod");
    public static final class_2400 field_11211 = simple("happy_villager");
    public static final class_2400 field_11236 = simple("explosion");
    public static final class_2400 field_11237 = simple("large_smoke");
    public static final class_2400 field_11240 = simple("flame");
    public static final class_2400 field_11249 = simple("witch");
    public static final class_2400 field_11251 = simple("smoke");
    public static final class_2400 field_18306 = simple("campfire_cosy_smoke");
    public static final class_2400 field_23114 = simple("soul");
    public static final class_2400 field_23190 = simple("soul_fire_flame");
    public static final class_2400 field_23956 = simple("white_ash");

    private class_2398() {}

    private static class_2400 simple(String name) { return register(name, new class_2400(false)); }

    private static <T extends class_2396<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.field_41180, new class_2960(name), type);
    }
}
