// Stand-in for Minecraft's SoundManager (class_1144), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Plays nothing aloud: keeps every sound played and counts the stopAll calls. */
public class class_1144 {
    public final List<class_1109> played = new ArrayList<>();
    public int stopAllCount;

    public void method_4873(class_1109 sound) {
        played.add(sound);
    }

    public void method_4881() {
        stopAllCount++;
    }
}
