// Stand-in for JCraft's Attacks, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api;

import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class Attacks {
    private Attacks() {}

    /** A stand's hit on a target; true when it hurt. */
    public static boolean damage(StandEntity<?, ?> attacker, float amount, class_1282 source, class_1309 target) {
        return target != attacker.getUser() && target.method_5643(source, amount);
    }
}
