// Stand-in for Minecraft's AttributeSupplier (class_5132) and its Builder (class_5133), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Base attribute values of an entity type. */
public class class_5132 {
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) { this.values = Map.copyOf(values); }

    public static class_5133 method_26861() { return new class_5133(); }

    /** The base value, or the attribute's default when the type does not list it. */
    public double value(class_1320 attribute) { return values.getOrDefault(attribute, attribute.method_6169()); }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new HashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 method_26866() { return new class_5132(values); }
    }
}
