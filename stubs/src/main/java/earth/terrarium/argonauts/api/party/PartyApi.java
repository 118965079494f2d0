// Stand-in for Argonauts' PartyApi, written for this mod's tests; not Argonauts' code.
package earth.terrarium.argonauts.api.party;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3222;

/** The parties in memory. */
public final class PartyApi {
    public static final PartyApi API = new PartyApi();

    private final List<Party> parties = new ArrayList<>();

    private PartyApi() {}

    /** The party the player has joined, or null. */
    public Party get(class_3222 player) {
        return parties.stream().filter(p -> p.members().isMember(player.method_5667())).findFirst().orElse(null);
    }

    /** Stand-in helper: a new empty party; list its players through members().add. */
    public Party create() {
        Party party = new Party();
        parties.add(party);
        return party;
    }
}
