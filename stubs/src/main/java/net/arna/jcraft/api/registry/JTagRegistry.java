// Stand-in for JCraft's tag registry, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.registry;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class JTagRegistry {
    public static final class_6862<class_1299<?>> CAN_NEVER_HAVE_STAND =
            class_6862.method_40092(class_7924.field_41266, new class_2960("jcraft", "can_never_have_stand"));

    private JTagRegistry() {}

    /** Fills the tags, as JCraft's data pack would. */
    public static void bind() {
        CAN_NEVER_HAVE_STAND.bind(List.of(class_1299.field_6131, class_1299.ITEM_DISPLAY));
    }
}
