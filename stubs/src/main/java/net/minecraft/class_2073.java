// Stand-in for Minecraft's ItemPredicate (class_2073), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2073 {
    private final Predicate<class_1799> test;

    public class_2073(Predicate<class_1799> test) { this.test = test; }

    public boolean method_8970(class_1799 stack) { return test.test(stack); }
}
