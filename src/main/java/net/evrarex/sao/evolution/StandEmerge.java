package net.evrarex.sao.evolution;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.arna.jcraft.api.stand.StandEntity;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.network.StandEmergePacket;
import net.minecraft.class_1297;
import net.minecraft.class_243;

import org.joml.Vector3f;

/**
 * Emersión del Stand: lo lleva en modo libre desde su punto de salida hasta su
 * sitio de pose con ease-out, y lo suelta al terminar o al parar el servidor.
 */
public final class StandEmerge {

    private static final List<Entry> ACTIVE = new ArrayList<>();

    public static void register() {
        TickEvent.SERVER_POST.register(server -> tick());
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            // Every stand still moving is taken out of free mode before the server stops.
            ACTIVE.forEach(StandEmerge::release);
            ACTIVE.clear();
        });
    }

    /**
     * Agenda el recorrido del Stand: nace en {@code from}, viaja {@code moveTicks}
     * hasta {@code to} con ease-out y encara {@code yaw}; se mantiene en su sitio
     * {@code holdTicks} más tras el mayor de {@code moveTicks} y {@code fadeTicks}.
     * Los clientes reciben {@code fadeTicks}.
     */
    public static void start(StandEntity<?, ?> stand, class_243 from, class_243 to, float yaw,
                             int fadeTicks, int moveTicks, int holdTicks) {
        // One entry per stand: starting again replaces the previous trip.
        ACTIVE.removeIf(e -> e.stand == stand);
        // moveTicks of at least 1 avoids dividing by zero in place(). For example, fade 20, move
        // 10 and hold 5 give a total of 25.
        Entry entry = new Entry(stand, from, to, yaw, Math.max(1, moveTicks),
                Math.max(moveTicks, fadeTicks) + holdTicks);
        ACTIVE.add(entry);
        // The packet goes to whoever tracks the user, or the stand itself if it has none.
        class_1297 watched = stand.getUser() != null ? stand.getUser() : stand;
        SAONetwork.sendToTrackingAndSelf(watched, new StandEmergePacket(stand.method_5628(), fadeTicks));
        // Placed at once at age 0, which is exactly from.
        place(entry);
    }

    private static void tick() {
        if (ACTIVE.isEmpty()) return;
        // Iterates a copy because entries are removed inside the loop.
        for (Entry entry : new ArrayList<>(ACTIVE)) {
            // Age increments first, so placement covers ages 1..total. A removed stand is dropped
            // at once.
            if (++entry.age > entry.total || entry.stand.method_31481()) {
                ACTIVE.remove(entry);
                release(entry);
                continue;
            }
            place(entry);
        }
    }

    /** Coloca el Stand en su punto del recorrido, en modo libre. */
    private static void place(Entry entry) {
        // Ease-out: halfway through the time gives 0.875 of the way. After moveTicks, f stays 1
        // and the stand holds at `to`.
        double f = Math.min(1.0, entry.age / (double) entry.moveTicks);
        f = 1.0 - Math.pow(1.0 - f, 3.0);    // ease-out cúbico: lanza y frena al sitio
        class_243 p = entry.from.method_1019(entry.to.method_1020(entry.from).method_1021(f));
        entry.stand.setFree(true);
        entry.stand.setFreePos(new Vector3f((float) p.field_1352, (float) p.field_1351, (float) p.field_1350));
        entry.stand.method_36456(entry.yaw);
        entry.stand.method_5847(entry.yaw);
        entry.stand.method_5636(entry.yaw);
    }

    private static void release(Entry entry) {
        // Removed stands are left untouched.
        if (!entry.stand.method_31481()) entry.stand.setFree(false);
    }

    private static final class Entry {
        final StandEntity<?, ?> stand;
        final class_243 from, to;
        final float yaw;
        final int moveTicks, total;
        int age;

        Entry(StandEntity<?, ?> stand, class_243 from, class_243 to, float yaw,
              int moveTicks, int total) {
            this.stand = stand; this.from = from; this.to = to; this.yaw = yaw;
            this.moveTicks = moveTicks; this.total = total;
        }
    }

    private StandEmerge() {}
}
