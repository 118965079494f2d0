// Stand-in for Minecraft's MobEffect (class_1291), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    public class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    @Override public String toString() { return "MobEffect[" + class_7923.field_41174.method_10221(this) + "]"; }
}
