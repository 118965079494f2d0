// Stand-in for Minecraft's ItemCooldowns (class_1796), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Cooldowns per item, counted in the owner's ticks. */
public class class_1796 {
    private final Map<class_1792, Integer> endTicks = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) { return endTicks.getOrDefault(item, 0) > tick; }

    public void method_7906(class_1792 item, int ticks) { endTicks.put(item, tick + ticks); }

    public void method_7903() {
        tick++;
        endTicks.values().removeIf(end -> end <= tick);
    }
}
