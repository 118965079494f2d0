// Stand-in for Minecraft's ParticleType (class_2396), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_2396<T extends class_2394> {
    /** overrideLimiter is not kept: the stand-in client never limits particles. */
    public class_2396(boolean overrideLimiter) {}

    @Override public String toString() {
        class_2960 id = class_7923.field_41180.method_10221(this);
        return "ParticleType[" + (id != null ? id : "unregistered") + "]";
    }
}
