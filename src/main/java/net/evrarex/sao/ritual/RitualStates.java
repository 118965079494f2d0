package net.evrarex.sao.ritual;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

import org.jetbrains.annotations.Nullable;

/** The ritual phases and the phase read both sides agree on. */
public final class RitualStates {

    /**
     * Phase codes stored in Entry.phase and returned by phase().
     */
    public static final int NONE = 0;
    public static final int PULL = 1;
    public static final int KNEEL = 2;
    public static final int AWAKEN = 3;

    /**
     * Length in ticks of each phase.
     */
    public static final int PULL_TICKS = 25;
    public static final int KNEEL_TICKS = 25;
    public static final int AWAKEN_TICKS = 20;

    public static final int[] BEATS = {3, 12, 18};

    /** A synced phase and when it began. */
    public record Entry(int phase, int since) {
    }

    /** Players that have already been warned on this client. */
    public static final Set<class_1657> CLIENT_WARNED =
            Collections.newSetFromMap(new WeakHashMap<>());

    /** Client-side phase entries, keyed by entity id. */
    public static final Map<Integer, Entry> CLIENT =
            new ConcurrentHashMap<>();

    /**
     * Phase of {@code player}, resolved per side: on the client from the synced {@link #CLIENT} entries, on the
     * server from {@link ArrowRitual}.
     */
    public static int phase(class_1657 player) {
        // Client worlds read the synced entries; the server asks ArrowRitual.
        if (player.method_37908().method_8608()) {
            Entry entry = CLIENT.get(player.method_5628());
            return entry == null ? NONE : entry.phase();
        }
        return ArrowRitual.phase(player);
    }

    /** True while {@code player} is kneeling or awakening and must not move. */
    public static boolean locksMovement(class_1657 player) {
        int phase = phase(player);
        return phase == KNEEL || phase == AWAKEN;
    }

    /**
     * Null when no phase has been synced for that id.
     */
    @Nullable
    public static Entry client(int entityId) {
        return CLIENT.get(entityId);
    }

    private RitualStates() {
    }
}
