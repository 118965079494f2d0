// Stand-in for Minecraft's SynchedEntityData (class_2945), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class class_2945 {
    /** The last id defined for each entity class; a subclass's ids start after its superclass's. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final class_1297 owner;
    private final Map<Integer, Object> values = new TreeMap<>();
    private final Map<Integer, class_2940<?>> accessors = new HashMap<>();

    public class_2945(class_1297 owner) { this.owner = owner; }

    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
        int id;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    id = LAST_ID.get(c) + 1;
                    break;
                }
            }
        }
        LAST_ID.put(owner, id);
        return new class_2940<>(id, serializer);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (accessors.containsKey(key.id())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.id() + " on " + owner.getClass().getName());
        }
        accessors.put(key.id(), key);
        values.put(key.id(), key.serializer().type().cast(value));
    }

    public <T> T method_12789(class_2940<T> key) {
        if (!accessors.containsKey(key.id())) {
            throw new IllegalArgumentException("Data value id " + key.id() + " is not defined for " + owner.getClass().getName());
        }
        return key.serializer().type().cast(values.get(key.id()));
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        values.put(key.id(), key.serializer().type().cast(value));
    }

    /** Every defined value by id, for the client mirror. */
    public Map<Integer, Object> snapshot() { return new HashMap<>(values); }

    /** Sets the values whose ids are defined here. */
    public void apply(Map<Integer, Object> snapshot) {
        snapshot.forEach((id, v) -> {
            if (accessors.containsKey(id)) values.put(id, accessors.get(id).serializer().type().cast(v));
        });
    }
}
