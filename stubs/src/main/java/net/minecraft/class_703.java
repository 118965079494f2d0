// Stand-in for Minecraft's Particle (class_703), written for this mod's tests; not the game's code.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 level;
    protected double xo, yo, zo;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected boolean field_3862 = true;
    protected int field_3866, field_3847;
    protected float field_3844;
    protected float field_3841 = 1F;
    protected final class_5819 field_3840 = class_5819.method_43047();
    private boolean removed;

    protected class_703(class_638 level, double x, double y, double z) {
        this.level = level;
        this.xo = this.field_3874 = x;
        this.yo = this.field_3854 = y;
        this.zo = this.field_3871 = z;
        this.field_3847 = (int) (4F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    /** Ages the particle, removing it at its lifetime, then falls by its gravity and moves with drag. */
    public void method_3070() {
        xo = field_3874;
        yo = field_3854;
        zo = field_3871;
        if (field_3866++ >= field_3847) {
            removed = true;
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        field_3852 *= 0.98;
        field_3869 *= 0.98;
        field_3850 *= 0.98;
    }

    /** Moves by the offset (no collision in the stand-in). */
    public void method_3069(double dx, double dy, double dz) {
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract class_3999 method_18122();

    public int method_3068(float partialTick) {
        return class_757.LIGHT;
    }
}
