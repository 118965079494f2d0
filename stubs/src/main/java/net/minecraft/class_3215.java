// Stand-in for Minecraft's ServerChunkCache (class_3215), written for this mod's tests; not the game's code.
package net.minecraft;

/** Entity tracking: every player in a level tracks every entity in it, itself included. */
public class class_3215 {
    private final class_3218 level;

    public class_3215(class_3218 level) { this.level = level; }

    public void method_18751(class_1297 entity, class_2596<?> packet) {
        for (class_3222 player : level.method_18456()) player.field_13987.method_14364(packet);
    }
}
