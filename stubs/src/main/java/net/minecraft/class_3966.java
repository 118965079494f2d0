// Stand-in for Minecraft's EntityHitResult (class_3966), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_3966 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) { this.entity = entity; }

    public class_1297 method_17782() { return entity; }
}
