// Stand-in for Minecraft's Blocks (class_2246): the blocks this mod and the stand-in world use, registered when the class loads; written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", true);
    public static final class_2248 field_10340 = register("stone", false);
    public static final class_2248 field_10566 = register("dirt", false);
    public static final class_2248 field_10255 = register("gravel", false);
    public static final class_2248 field_10205 = register("gold_block", false);

    private class_2246() {}

    private static class_2248 register(String name, boolean air) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(name), new class_2248(air));
    }
}
