// Stand-in for FTB Teams' Team, written for this mod's tests; not FTB Teams' code.
package dev.ftb.mods.ftbteams.api;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class Team {
    private final boolean party;
    private final Set<UUID> members;

    Team(boolean party, Set<UUID> members) {
        this.party = party;
        this.members = new HashSet<>(members);
    }

    public boolean isPartyTeam() {
        return party;
    }

    /** The live member set. */
    public Set<UUID> getMembers() {
        return members;
    }
}
