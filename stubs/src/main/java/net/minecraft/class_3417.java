// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds this mod plays, registered when the class loads; written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15152 = register("block.glass.break");
    public static final class_3414 field_19344 = register("block.beacon.deactivate");
    public static final class_3414 field_38068 = register("entity.warden.heartbeat");

    private class_3417() {}

    private static class_3414 register(String name) {
        class_2960 id = new class_2960(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
