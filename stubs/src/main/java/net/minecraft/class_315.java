// Stand-in for Minecraft's Options (class_315), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public final class_304 field_1904 = new class_304();
    public final class_304 keyUp = new class_304(), keyDown = new class_304(),
            keyLeft = new class_304(), keyRight = new class_304(),
            keyJump = new class_304(), keyShift = new class_304(),
            keySprint = new class_304();
    private class_5498 cameraType = class_5498.field_26664;

    public class_5498 method_31044() {
        return cameraType;
    }

    public void method_31043(class_5498 type) {
        cameraType = type;
    }
}
