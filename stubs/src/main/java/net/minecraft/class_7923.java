// Stand-in for Minecraft's BuiltInRegistries (class_7923), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_7923 {
    /** The registry of registries, by their key's location. */
    public static final class_2378<class_2378<?>> field_41167 = new class_2370<>(class_5321.method_29180(new class_2960("root")));
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197);
    public static final class_2378<class_1291> field_41174 = create(class_7924.field_41208);
    public static final class_2378<class_1299<?>> field_41177 = create(class_7924.field_41266);
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225);
    public static final class_2378<class_2396<?>> field_41180 = create(class_7924.field_41210);
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254);

    private class_7923() {}

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key) {
        class_2378<T> registry = new class_2370<>(key);
        field_41167.add(key.method_29177(), registry);
        return registry;
    }
}
