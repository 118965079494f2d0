// Stand-in for Open Parties and Claims' party manager, written for this mod's tests; not OPAC's code.
package xaero.pac.common.server.parties.party;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

/** The parties of one server, in memory; a player is in at most one party. */
public final class PartyManager {
    private final List<Set<UUID>> parties = new ArrayList<>();

    /** The party holding this member, or null. */
    public IServerPartyAPI getPartyByMember(UUID member) {
        return parties.stream().filter(p -> p.contains(member)).findFirst().<IServerPartyAPI>map(PartyManager::view).orElse(null);
    }

    /** Stand-in helper: creates a party of these players, taking them out of their old parties. */
    public IServerPartyAPI createParty(UUID owner, UUID... members) {
        Set<UUID> party = new LinkedHashSet<>(List.of(owner));
        party.addAll(List.of(members));
        parties.forEach(p -> p.removeAll(party));
        parties.removeIf(Set::isEmpty);
        parties.add(party);
        return view(party);
    }

    private static IServerPartyAPI view(Set<UUID> party) {
        return () -> party.stream().map(id -> (IPartyMemberAPI) () -> id);
    }
}
