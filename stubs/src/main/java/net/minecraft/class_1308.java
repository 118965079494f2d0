// Stand-in for Minecraft's Mob (class_1308), written for this mod's tests; not the game's code.
package net.minecraft;

/** A mob whose own AI is one wander goal: now and then it walks to a random nearby point. */
public class class_1308 extends class_1309 {
    private final class_1408 navigation = new class_1408(this);

    public class_1308(class_1299<? extends class_1308> type, class_1937 level) { super(type, level); }

    public class_1408 method_5942() { return navigation; }

    @Override
    protected void method_6023() {
        class_5819 random = method_6051();
        if (navigation.method_6357() && random.method_43048(120) == 0) {
            navigation.moveTo(method_19538().method_1031((random.method_43058() - 0.5) * 16, 0, (random.method_43058() - 0.5) * 16));
        }
        navigation.method_6360();
    }
}
