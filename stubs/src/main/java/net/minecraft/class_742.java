// Stand-in for Minecraft's AbstractClientPlayer (class_742), written for this mod's tests; not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** A player as the client sees it; other players are plain instances, the local one a LocalPlayer. */
public class class_742 extends class_1657 {
    public class_742(class_638 level, GameProfile profile) {
        super(level, profile);
    }
}
