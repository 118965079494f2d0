// Stand-in for Minecraft's Block (class_2248), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState;

    /** air: whether the block is empty space. */
    public class_2248(boolean air) { this.defaultState = new class_2680(this, air); }

    public class_2680 method_9564() { return defaultState; }

    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
