// Stand-in for Minecraft's RenderType (class_1921), written for this mod's tests; not the game's code.
package net.minecraft;

/** A render type is its name and texture (null for untextured types); equal ones share a buffer. */
public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23593() {
        return new class_1921("lightning", null);
    }

    public static class_1921 text(class_2960 texture) {
        return new class_1921("text", texture);
    }
}
