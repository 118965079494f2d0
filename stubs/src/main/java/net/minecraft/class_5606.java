// Stand-in for Minecraft's CubeListBuilder (class_5606), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** One box: texture offset, origin and size, in model pixels. */
    record Box(int u, int v, float x, float y, float z, float w, float h, float d) {}

    final List<Box> boxes = new ArrayList<>();
    private int u, v;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float w, float h, float d) {
        boxes.add(new Box(u, v, x, y, z, w, h, d));
        return this;
    }
}
