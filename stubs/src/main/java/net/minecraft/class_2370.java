// Stand-in for Minecraft's MappedRegistry (class_2370): insertion-ordered, looked up both ways; written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }

    @Override public class_2960 method_10221(T value) { return ids.get(value); }

    @Override public T method_10223(class_2960 id) { return byId.get(id); }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }

    /**
     * Registrations are accepted at any time here, since this registry never freezes; the game's
     * registries reject new entries once frozen.
     */
    @Override public synchronized T add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + key.method_29177());
        if (ids.containsKey(value)) throw new IllegalStateException("Value already registered as " + ids.get(value) + " in " + key.method_29177());
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }

    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
