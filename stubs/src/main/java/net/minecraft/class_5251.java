// Stand-in for Minecraft's TextColor (class_5251), written for this mod's tests; not the game's code.
package net.minecraft;

public record class_5251(int value) {
    public static class_5251 method_27717(int rgb) { return new class_5251(rgb & 0xFFFFFF); }

    /** The colour of a colour format, or null for BOLD and ITALIC. */
    public static class_5251 of(class_124 format) {
        return format.getColor() == null ? null : method_27717(format.getColor());
    }

    public int method_27716() { return value; }
}
