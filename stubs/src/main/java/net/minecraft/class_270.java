// Stand-in for Minecraft's PlayerTeam (class_270), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_270 {
    private final String name;
    final Set<String> players = new HashSet<>();

    public class_270(String name) { this.name = name; }

    @Override public String toString() { return "PlayerTeam[" + name + ", " + players + "]"; }
}
