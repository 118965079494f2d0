// Stand-in for Minecraft's LocalPlayer (class_746), written for this mod's tests; not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    private static final float SNEAK_FACTOR = 0.3F, JUMP_POWER = 0.42F;
    public class_744 field_3913;
    private final class_315 options;

    public class_746(class_310 minecraft, class_638 level, GameProfile profile) {
        super(level, profile);
        this.options = minecraft.field_1690;
        this.field_3913 = new class_744(options);
    }

    /** Reads the keys into the input, then walks, jumps, sneaks and sprints by it. */
    @Override
    public void method_6007() {
        field_3913.method_3129(method_5715(), SNEAK_FACTOR);
        field_6212 = field_3913.field_3907;
        field_6250 = field_3913.field_3905;
        method_5660(field_3913.field_3903);
        if (field_3913.field_3904 && method_24828()) {
            class_243 m = method_18798();
            method_18800(m.field_1352, JUMP_POWER, m.field_1350);
        }
        boolean forward = field_6250 > 0.8F && !method_5715();
        if (forward && options.keySprint.method_1434()) method_5728(true);
        else if (!forward) method_5728(false);
        super.method_6007();
    }
}
