package net.evrarex.sao;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

/**
 * Keys and access for the SAO data tag carried by each player.
 */
public final class PlayerData {

    /**
     * Keys inside the player's data tag. Renaming one leaves values already stored under the old
     * key unread.
     */
    public static final String FEVER_CUT = "sao_fever_cut";
    public static final String GER_AWAKENED = "sao_ger_awakened";
    public static final String AWAKENED = "sao_awakened";
    public static final String EVO_CHAIN = "sao_evo_chain";

    /**
     * The cast requires the player object to implement Holder; any other object throws
     * ClassCastException.
     */
    public static class_2487 get(class_1657 player) {
        return ((Holder) player).sao$data();
    }

    private PlayerData() {}

    /** Implemented on the player: exposes its SAO data tag. */
    public interface Holder {
        class_2487 sao$data();
    }
}
