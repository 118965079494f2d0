// Stand-in for JCraft's damage sources, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.common.entity.damage;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_8110;
import net.minecraft.class_8111;

public final class JDamageSources {
    public static final class_5321<class_8110> STAND = key("stand");

    private JDamageSources() {}

    public static class_5321<class_8110> key(String name) {
        return class_5321.method_29179(class_8111.REGISTRY, new class_2960("jcraft", name));
    }

    /** Damage of the given type dealt by {@code attacker} (a stand's hits are traced back to its user by readers). */
    public static class_1282 create(class_1937 level, class_5321<class_8110> type, class_1297 attacker) {
        return level.method_48963().source(type, attacker, attacker);
    }
}
