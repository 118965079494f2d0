// Stand-in for Minecraft's TagKey (class_6862): the tag's members are bound by whoever fills it; written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 location;
    private final Set<T> members = ConcurrentHashMap.newKeySet();

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 location) {
        return new class_6862<>(registry, location);
    }

    /** Adds values to the tag. */
    public void bind(Collection<T> values) { members.addAll(values); }

    public boolean contains(T value) { return members.contains(value); }

    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + location + "]"; }
}
