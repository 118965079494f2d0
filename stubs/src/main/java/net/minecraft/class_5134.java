// Stand-in for Minecraft's Attributes (class_5134), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320("attribute.name.generic.max_health", 20);
    public static final class_1320 field_23718 = new class_1320("attribute.name.generic.knockback_resistance", 0);
    public static final class_1320 field_23719 = new class_1320("attribute.name.generic.movement_speed", 0.7);

    private class_5134() {}
}
