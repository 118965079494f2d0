// Stand-in for Minecraft's Input (class_744) as the keyboard fills it, written for this mod's tests; not the game's code.
package net.minecraft;

public class class_744 {
    public float field_3907, field_3905;
    public boolean field_3910, field_3909, field_3908, field_3906, field_3904, field_3903;
    private final class_315 options;

    public class_744(class_315 options) {
        this.options = options;
    }

    /** Reads the movement keys; while sneaking (or slowed) the impulses are scaled by factor. */
    public void method_3129(boolean slow, float factor) {
        field_3910 = options.keyUp.method_1434();
        field_3909 = options.keyDown.method_1434();
        field_3908 = options.keyLeft.method_1434();
        field_3906 = options.keyRight.method_1434();
        field_3905 = field_3910 == field_3909 ? 0 : field_3910 ? 1 : -1;
        field_3907 = field_3908 == field_3906 ? 0 : field_3908 ? 1 : -1;
        field_3904 = options.keyJump.method_1434();
        field_3903 = options.keyShift.method_1434();
        if (slow) {
            field_3907 *= factor;
            field_3905 *= factor;
        }
    }
}
