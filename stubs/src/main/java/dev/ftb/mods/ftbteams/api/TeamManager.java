// Stand-in for FTB Teams' TeamManager, written for this mod's tests; not FTB Teams' code.
package dev.ftb.mods.ftbteams.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_3222;

/** The teams in memory; a player belongs to at most one. */
public final class TeamManager {
    private final List<Team> teams = new ArrayList<>();

    TeamManager() {}

    public Optional<Team> getTeamForPlayer(class_3222 player) {
        UUID id = player.method_5667();
        return teams.stream().filter(t -> t.getMembers().contains(id)).findFirst();
    }

    /** Stand-in helper: makes a team (a party team or a player's own team), taking its members out of their old teams. */
    public Team createTeam(boolean party, UUID... members) {
        Team team = new Team(party, Set.of(members));
        teams.forEach(t -> t.getMembers().removeAll(team.getMembers()));
        teams.removeIf(t -> t.getMembers().isEmpty());
        teams.add(team);
        return team;
    }
}
