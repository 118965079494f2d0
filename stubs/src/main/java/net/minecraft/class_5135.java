// Stand-in for Minecraft's DefaultAttributes (class_5135), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Attribute suppliers per entity type, filled by the game and by EntityAttributeRegistry. */
public final class class_5135 {
    private static final Map<class_1299<?>, class_5132> SUPPLIERS = new HashMap<>();

    public static void put(class_1299<?> type, class_5132 supplier) { SUPPLIERS.put(type, supplier); }

    @Nullable public static class_5132 get(class_1299<?> type) { return SUPPLIERS.get(type); }

    private class_5135() {}
}
