// Stand-in for Minecraft's BlockState (class_2680), written for this mod's tests; not the game's code.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;
    private final boolean air;

    class_2680(class_2248 block, boolean air) {
        this.block = block;
        this.air = air;
    }

    public boolean method_26215() { return air; }

    @Override public String toString() { return block.toString(); }
}
