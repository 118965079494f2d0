// Stand-in for Architectury's Forge EventBuses; written for this mod's tests, not Architectury's code.
package dev.architectury.platform.forge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.eventbus.api.IEventBus;

public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new ConcurrentHashMap<>();

    private EventBuses() {}

    public static void registerModEventBus(String modId, IEventBus bus) {
        if (BUSES.putIfAbsent(modId, bus) != null) throw new IllegalStateException("Mod event bus of " + modId + " registered twice");
    }
}
