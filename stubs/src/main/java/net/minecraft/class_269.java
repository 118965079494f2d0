// Stand-in for Minecraft's Scoreboard (class_269), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Vanilla teams by name, and each member's team by scoreboard name (a player's name). */
public class class_269 {
    private final Map<String, class_270> teams = new HashMap<>();
    private final Map<String, class_270> teamOf = new HashMap<>();

    public class_270 addPlayerTeam(String name) { return teams.computeIfAbsent(name, class_270::new); }

    public void addPlayerToTeam(String member, class_270 team) {
        class_270 old = teamOf.put(member, team);
        if (old != null) old.players.remove(member);
        team.players.add(member);
    }

    @Nullable public class_270 method_1164(String member) { return teamOf.get(member); }
}
