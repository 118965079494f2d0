// Stand-in for Minecraft's DamageSources (class_8109), written for this mod's tests; not the game's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_8109 {
    public class_1282 source(class_5321<class_8110> type, @Nullable class_1297 direct, @Nullable class_1297 causing) {
        return new class_1282(type, direct, causing);
    }

    public class_1282 method_48802(class_1657 player) { return source(class_8111.PLAYER_ATTACK, player, player); }

    public class_1282 fall() { return source(class_8111.FALL, null, null); }

    public class_1282 arrow(class_1665 arrow, @Nullable class_1297 owner) { return source(class_8111.ARROW, arrow, owner); }
}
