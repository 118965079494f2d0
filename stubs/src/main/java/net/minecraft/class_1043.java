// Stand-in for Minecraft's DynamicTexture (class_1043), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 pixels;

    public class_1043(class_1011 pixels) {
        this.pixels = pixels;
    }

    public class_1011 getPixels() {
        return pixels;
    }
}
