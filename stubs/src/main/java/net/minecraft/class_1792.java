// Stand-in for Minecraft's Item (class_1792) and its Properties (class_1793), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxStackSize;

    public class_1792(class_1793 properties) { maxStackSize = properties.maxStackSize; }

    @Override public class_1792 method_8389() { return this; }

    public int method_7882() { return maxStackSize; }

    /** Items with a use duration are held in use; others do nothing on their own. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (method_7881(stack) > 0) {
            user.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }

    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }

    public int method_7881(class_1799 stack) { return 0; }

    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 user) { return stack; }

    public void method_7840(class_1799 stack, class_1937 level, class_1309 user, int timeLeft) {}

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        private int maxStackSize = 64;

        public class_1793 method_7889(int size) {
            maxStackSize = size;
            return this;
        }
    }
}
