// Stand-in for JCraft's MoveClass, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.attack.enums;

import net.arna.jcraft.common.util.CooldownType;

/** A stand move: the tick it hits on, its length, its damage and the cooldown it leaves (none for LIGHT). */
public enum MoveClass {
    LIGHT(3, 8, 2F, null, 0),
    HEAVY(8, 16, 5F, CooldownType.HEAVY, 60),
    TOSS(4, 10, 1F, CooldownType.STAND_TOSS, 100);

    public final int hitAt, length;
    public final float damage;
    public final CooldownType cooldown;
    public final int cooldownTicks;

    MoveClass(int hitAt, int length, float damage, CooldownType cooldown, int cooldownTicks) {
        this.hitAt = hitAt;
        this.length = length;
        this.damage = damage;
        this.cooldown = cooldown;
        this.cooldownTicks = cooldownTicks;
    }
}
