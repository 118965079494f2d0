package net.evrarex.sao.client;

import java.util.HashMap;
import java.util.Map;

import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

/**
 * Transparencia de los Stands: los que emergen se funden durante unos ticks, y el
 * stand fantasma del cascarón se dibuja con la opacidad de este.
 */
public final class StandFade {

    /**
     * Keyed by entity id; the value is {world time at start, fade length in ticks}.
     */
    private static final Map<Integer, long[]> EMERGING = new HashMap<>(); // id → {inicio, ticks}

    /** El fake que se está dibujando en este instante (cascarón) y su opacidad. */
    @Nullable
    private static StandEntity<?, ?> fake;
    private static float fakeAlpha;

    /**
     * With no world, or fadeTicks ≤ 0, nothing is recorded and the stand shows fully.
     */
    public static void emerge(int standId, int fadeTicks) {
        var mc = class_310.method_1551();
        if (mc.field_1687 != null && fadeTicks > 0) {
            EMERGING.put(standId, new long[] {mc.field_1687.method_8510(), fadeTicks});
        }
    }

    /**
     * One slot only: a single fake at a time. Callers reset it with (null, 1F) when done.
     */
    static void drawingFake(@Nullable StandEntity<?, ?> stand, float alpha) {
        fake = stand;
        fakeAlpha = alpha;
    }

    /** La opacidad de {@code stand} para este frame: el fake del cascarón lleva la suya,
     *  un Stand que emerge se funde, un Stand común no (null). */
    @Nullable
    public static Float alpha(StandEntity<?, ?> stand,
                              float partialTick) {
        // Full opacity returns null, so the fake is drawn like an ordinary stand.
        if (stand == fake) return fakeAlpha < 1F ? fakeAlpha : null;
        if (EMERGING.isEmpty()) return null; // camino rápido: nadie está emergiendo
        long[] fade = EMERGING.get(stand.method_5628());
        var mc = class_310.method_1551();
        if (fade == null || mc.field_1687 == null) return null;
        // For example, start 100, length 20, world time 110 and partialTick 0.5 give t = 0.525.
        float t = (mc.field_1687.method_8510() - fade[0] + partialTick) / (float) fade[1];
        // Entries are removed only here, when queried, or by clear().
        if (t >= 1F || t < 0F) { // terminado, o el reloj retrocedió
            EMERGING.remove(stand.method_5628());
            return null;
        }
        // The 0.02 floor keeps the first frame from being fully invisible.
        return class_3532.method_15363(t, 0.02F, 1F);
    }

    public static void clear() {
        EMERGING.clear();
        fake = null;
    }

    private StandFade() {}
}
