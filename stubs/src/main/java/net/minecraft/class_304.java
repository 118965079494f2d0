// Stand-in for Minecraft's KeyMapping (class_304), written for this mod's tests; not the game's code.
package net.minecraft;

/** A key binding; setting it down from up counts one click, as a key press does. */
public class class_304 {
    private boolean down;
    private int clicks;

    public void method_23481(boolean down) {
        if (down && !this.down) clicks++;
        this.down = down;
    }

    public boolean method_1434() {
        return down;
    }

    public boolean method_1436() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
