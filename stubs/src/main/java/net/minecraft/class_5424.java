// Stand-in for Minecraft's LevelTimeAccess (class_5424), written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_5424 {
    class_2874 method_8597();

    long method_30271();

    default float method_30274(float partial) {
        return method_8597().method_28528(method_30271());
    }
}
