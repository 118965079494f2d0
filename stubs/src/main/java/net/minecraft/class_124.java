// Stand-in for Minecraft's ChatFormatting (class_124), written for this mod's tests; not the game's code.
package net.minecraft;

public enum class_124 {
    field_1064('5', 0xAA00AA),
    field_1065('6', 0xFFAA00),
    field_1080('7', 0xAAAAAA),
    field_1060('a', 0x55FF55),
    field_1061('c', 0xFF5555),
    field_1076('d', 0xFF55FF),
    field_1054('e', 0xFFFF55),
    field_1068('f', 0xFFFFFF),
    field_1067('l', null),
    field_1056('o', null);

    private final char code;
    private final Integer color;

    class_124(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The RGB colour, or null for BOLD and ITALIC. */
    public Integer getColor() { return color; }

    @Override public String toString() { return "\u00a7" + code; }
}
