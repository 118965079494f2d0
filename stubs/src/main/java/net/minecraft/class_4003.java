// Stand-in for Minecraft's TextureSheetParticle (class_4003), written for this mod's tests; not the game's code.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected float field_17867;
    /** The sprite picked from the particle's sprite set. */
    public class_2960 sprite;

    protected class_4003(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
        field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2F;
    }

    public void method_18140(class_4002 sprites) {
        sprite = sprites.get(field_3840);
    }
}
