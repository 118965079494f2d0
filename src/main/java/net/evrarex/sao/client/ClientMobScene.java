package net.evrarex.sao.client;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.evrarex.sao.ritual.MobAwakening;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Temblor visual de entidades: una entidad marcada tiembla sobre su sitio hasta
 * el tick de cliente indicado.
 */
public final class ClientMobScene {
    private static final float SHAKE = 0.045f;
    private static final double NEAR = 16.0;

    /** entity id → tick de cliente en el que deja de temblar */
    private static final Map<Integer, Integer> SHAKING = new ConcurrentHashMap<>();
    private static int ticks;

    private ClientMobScene() {}

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(mc -> {
            if (mc.method_1493()) return;
            ticks++;
            // Whole entries are removed once their end tick has passed. An entry with until ==
            // ticks still shakes on this tick.
            SHAKING.values().removeIf(until -> until < ticks);
        });
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(p -> SHAKING.clear());
    }

    public static void shake(int entityId, int duration) {
        // This overwrites any earlier entry, so a repeated shake restarts from now instead of
        // extending the old one.
        SHAKING.put(entityId, ticks + duration);
    }

    /** Hay alguna entidad temblando cerca del jugador. */
    public static boolean active() {
        class_310 mc = class_310.method_1551();
        if (SHAKING.isEmpty() || mc.field_1724 == null || mc.field_1687 == null) return false;
        for (int id : SHAKING.keySet()) {
            // una entidad ya removida se resuelve a null, nunca rompe
            class_1297 e = mc.field_1687.method_8469(id);
            // Comparing squared distances avoids a square root: 16 blocks becomes 256.
            if (e != null && e.method_5858(mc.field_1724) < NEAR * NEAR) return true;
        }
        return false;
    }

    /** El offset del temblor para esa entidad en este frame (cero si no tiembla). */
    public static class_243 offset(class_1297 entity) {
        Integer until = SHAKING.get(entity.method_5628());
        if (until == null) return class_243.field_1353;
        float left = Math.max(0, until - ticks) / (float) MobAwakening.TICKS; // tiempo restante, en unidades de 60 ticks
        // With 60 ticks left, s = 0.045 × 0.5 = 0.0225. At the end, s = 0.0675. The vertical shake
        // below is half the horizontal one.
        float s = SHAKE * (1.5f - left); // late mas fuerte al cerrar
        ThreadLocalRandom r = ThreadLocalRandom.current(); // visual puro
        return new class_243(
                (r.nextFloat() - 0.5f) * s,
                (r.nextFloat() - 0.5f) * s * 0.5f,
                (r.nextFloat() - 0.5f) * s);
    }
}
