// Stand-in for Minecraft's EntityType (class_1299) and its Builder (class_1300), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player",
            class_1300.<class_1657>method_5903((t, l) -> null, class_1311.field_17715).method_17687(0.6f, 1.8f));
    public static final class_1299<class_1542> field_6052 = register("item",
            class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25f, 0.25f));
    public static final class_1299<class_1531> field_6131 = register("armor_stand",
            class_1300.<class_1531>method_5903(class_1531::new, class_1311.field_17715).method_17687(0.5f, 1.975f));
    public static final class_1299<class_8113.class_8122> ITEM_DISPLAY = register("item_display",
            class_1300.<class_8113.class_8122>method_5903(class_8113.class_8122::new, class_1311.field_17715).method_17687(0, 0));
    /**
     * Zombies and villagers are both the plain wandering mob of this stub, with none of the
     * attacking, trading or other behaviour of the game's own classes.
     */
    public static final class_1299<class_1308> field_6051 = register("zombie",
            class_1300.<class_1308>method_5903(class_1308::new, class_1311.field_6302).method_17687(0.6f, 1.95f));
    public static final class_1299<class_1308> field_6077 = register("villager",
            class_1300.<class_1308>method_5903(class_1308::new, class_1311.field_6294).method_17687(0.6f, 1.95f));

    private final class_4049<T> factory;
    private final float width, height;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String name, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(name), builder.method_5905(name));
    }

    @Nullable public T method_5883(class_1937 level) { return factory.create(this, level); }

    /** Creates the entity named by the tag's "id" and loads the rest of the tag into it. */
    @Nullable
    public static class_1297 method_17842(class_2487 tag, class_1937 level, Function<class_1297, class_1297> after) {
        class_1299<?> type = class_7923.field_41177.method_10223(new class_2960(tag.method_10558("id")));
        class_1297 entity = type == null ? null : type.method_5883(level);
        if (entity == null) return null;
        // Only the top entity is loaded here: unlike the game's loader, entries under Passengers
        // are neither created nor mounted before the callback runs.
        entity.method_5651(tag);
        return after.apply(entity);
    }

    public boolean method_20210(class_6862<class_1299<?>> tag) { return tag.contains(this); }

    public float width() { return width; }

    public float height() { return height; }

    public String descriptionId() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832();
    }

    @Override public String toString() { return "EntityType[" + class_7923.field_41177.method_10221(this) + "]"; }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f, height = 1.8f;

        private class_1300(class_4049<T> factory) { this.factory = factory; }

        /** The category only steers natural spawning, which the stand-in world does not do. */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 category) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Tracking range and update interval only matter to a networked game; the integrated stand-in tracks every entity each tick. */
        public class_1300<T> method_27299(int range) { return this; }

        public class_1300<T> method_27300(int interval) { return this; }

        public class_1300<T> method_5904() { return this; }

        public class_1300<T> method_5901() { return this; }

        public class_1299<T> method_5905(String name) { return new class_1299<>(factory, width, height); }
    }
}
