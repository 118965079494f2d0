// Stand-in for Minecraft's MobEffects (class_1294), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5909 = register("slowness", class_4081.field_18272, 0x5A6C81);
    public static final class_1291 field_5911 = register("weakness", class_4081.field_18272, 0x484D48);
    public static final class_1291 field_5902 = register("levitation", class_4081.field_18272, 0xCEFFFF);

    private static class_1291 register(String name, class_4081 category, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960(name), new class_1291(category, color));
    }

    private class_1294() {}
}
