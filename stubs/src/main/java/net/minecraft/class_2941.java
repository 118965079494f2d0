// Stand-in for Minecraft's EntityDataSerializer (class_2941): here just the value type it carries; written for this mod's tests; not the game's code.
package net.minecraft;

public interface class_2941<T> {
    Class<T> type();
}
