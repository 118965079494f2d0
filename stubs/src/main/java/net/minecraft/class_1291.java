// Stand-in for Minecraft's MobEffect (class_1291), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    public class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Forge: the items that cure this effect (milk by default). */
    public List<class_1799> getCurativeItems() {
        List<class_1799> items = new ArrayList<>();
        items.add(new class_1799(class_1802.field_8103));
        return items;
    }

    @Override public String toString() { return "MobEffect[" + class_7923.field_41174.method_10221(this) + "]"; }
}
