// Stand-in for Minecraft's Registry (class_2378), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    /** The id of a value, or null if it is not registered. */
    class_2960 method_10221(T value);

    /** The value with an id, or null if there is none. */
    T method_10223(class_2960 id);

    class_5321<? extends class_2378<T>> method_30517();

    /** Adds a value under a new id; a taken id or an already registered value fails. */
    T add(class_2960 id, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }
}
