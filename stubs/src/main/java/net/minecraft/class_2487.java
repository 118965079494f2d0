// Stand-in for Minecraft's CompoundTag (class_2487), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    @Override public byte getId() { return field_33260; }

    @Override public class_2487 copy() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public class_2487 method_10553() { return copy(); }

    /** Merges other into this: compounds merge recursively, any other value overwrites. */
    public class_2487 method_10543(class_2487 other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof class_2487 in && tags.get(k) instanceof class_2487 mine) mine.method_10543(in);
            else tags.put(k, v.copy());
        });
        return this;
    }

    public class_2520 method_10566(String key, class_2520 value) { return tags.put(key, value); }

    public boolean method_10545(String key) { return tags.containsKey(key); }

    public void method_10551(String key) { tags.remove(key); }

    public void method_10567(String key, byte v) { tags.put(key, new class_2481(v)); }

    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); }

    public void method_10569(String key, int v) { tags.put(key, new class_2497(v)); }

    public void method_10548(String key, float v) { tags.put(key, new class_2494(v)); }

    public void method_10582(String key, String v) { tags.put(key, new class_2519(v)); }

    public void method_25927(String key, UUID v) { method_10582(key, v.toString()); }

    private Number number(String key) {
        return tags.get(key) instanceof class_2514 n ? n.number() : 0;
    }

    public byte method_10571(String key) { return number(key).byteValue(); }

    public boolean method_10577(String key) { return method_10571(key) != 0; }

    public int method_10550(String key) { return number(key).intValue(); }

    public float method_10583(String key) { return number(key).floatValue(); }

    public String method_10558(String key) { return tags.get(key) instanceof class_2519 s ? s.value() : ""; }

    public UUID method_25926(String key) { return UUID.fromString(method_10558(key)); }

    /** The stored compound, or a new detached empty one when the key is absent or of another type. */
    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The stored list if its elements have the given type (or it is empty), else a new detached empty list. */
    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type) ? l : new class_2499();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() { return tags.toString(); }
}
