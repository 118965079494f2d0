// Stand-in for JCraft's cooldowns component, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.component.living;

import java.util.EnumMap;
import java.util.Map;

import net.arna.jcraft.common.util.CooldownType;

/** Ticks left per cooldown; JCraft's init counts them down after each server player tick. */
public final class CommonCooldownsComponent {
    private final Map<CooldownType, Integer> cooldowns = new EnumMap<>(CooldownType.class);

    public int getCooldown(CooldownType type) {
        return cooldowns.getOrDefault(type, 0);
    }

    public void setCooldown(CooldownType type, int ticks) {
        if (ticks > 0) cooldowns.put(type, ticks);
        else cooldowns.remove(type);
    }

    public void tick() {
        cooldowns.replaceAll((type, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);
    }
}
