package net.evrarex.sao.team;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Interoperabilidad opcional con FTB Teams. Se carga SOLO desde
 * {@link TeamCompat} tras comprobar que el mod está presente, así que jamás
 * se enlazan sus clases si no está instalado.
 */
final class FtbTeamsCompat {

    static Set<UUID> members(class_3222 player) {
        // Until the team manager is loaded there is no team to query, so no teammates are
        // reported.
        if (!FTBTeamsAPI.api().isManagerLoaded()) {
            return Set.of();
        }
        Team team = FTBTeamsAPI.api().getManager()
                .getTeamForPlayer(player).orElse(null);
        // Only party teams count. Any other kind of team yields an empty set.
        return (team != null && team.isPartyTeam()) ? team.getMembers() : Set.of();
    }

    private FtbTeamsCompat() {}
}
