// Stand-in for Minecraft's DamageTypes (class_8111), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<class_2378<class_8110>> REGISTRY = class_5321.method_29180(new class_2960("damage_type"));
    public static final class_5321<class_8110> GENERIC = key("generic");
    public static final class_5321<class_8110> FALL = key("fall");
    public static final class_5321<class_8110> ARROW = key("arrow");
    public static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");

    private static class_5321<class_8110> key(String name) { return class_5321.method_29179(REGISTRY, new class_2960(name)); }

    private class_8111() {}
}
