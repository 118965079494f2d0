// Stand-in for Minecraft's EntityDataSerializers (class_2943), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_2943 {
    public static final class_2941<Byte> field_13319 = () -> Byte.class;
    public static final class_2941<Integer> field_13327 = () -> Integer.class;
    public static final class_2941<Float> field_13320 = () -> Float.class;
    public static final class_2941<String> field_13326 = () -> String.class;
    public static final class_2941<Boolean> field_13323 = () -> Boolean.class;

    private class_2943() {}
}
