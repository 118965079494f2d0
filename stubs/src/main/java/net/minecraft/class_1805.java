// Stand-in for Minecraft's MilkBucketItem (class_1805), written for this mod's tests; not the game's code.
package net.minecraft;

import net.fabricmc.loader.impl.ModCandidate;

/** Drunk over 32 ticks: clears every effect (on Forge, those milk cures) and leaves an empty bucket. */
public class class_1805 extends class_1792 {
    public class_1805(class_1792.class_1793 properties) { super(properties); }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) {
        if (ModCandidate.forge()) user.curePotionEffects(stack);
        else if (!level.method_8608()) user.method_6012();
        if (user instanceof class_1657 player && player.method_31549().field_7477) return stack;
        stack.method_7934(1);
        return stack.method_7960() ? new class_1799(class_1802.field_8550) : stack;
    }

    @Override public int method_7881(class_1799 stack) { return 32; }

    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8946; }
}
