package net.evrarex.sao.fever;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

import org.jetbrains.annotations.Nullable;

/**
 * The fever worsening per player: on the client the copy received through
 * {@code FeverStatePacket}, on the server the view last sent.
 */
public final class FeverStates {

    /** Fainting this tick. */
    public static final int FAINT = 1;
    /** Blacked out this tick. */
    public static final int BLACKOUT = 1 << 1;

    public record View(int stage, boolean requiem, int flags, float progress) {
        public boolean has(int flag) {
            return (flags & flag) != 0;
        }
    }

    /**
     * Keyed by entity id, the id carried in FeverStatePacket.
     */
    public static final Map<Integer, View> CLIENT = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> CLIENT_SEEN = new ConcurrentHashMap<>();
    public static int clientTicks;

    /** Null means not infected. */
    @Nullable
    public static View get(class_1657 player) {
        // Client levels read the received copy and server levels the view Fever last sent. Either
        // side gives null when no entry exists.
        return player.method_37908().method_8608()
                ? CLIENT.get(player.method_5628()) : Fever.view(player);
    }

    /** Whether the player is fainting, on either side. */
    public static boolean isFainting(class_1657 player) {
        View view = get(player);
        return view != null && view.has(FAINT);
    }

    private FeverStates() {}
}
