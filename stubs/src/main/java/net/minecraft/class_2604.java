// Stand-in for Minecraft's ClientboundAddEntityPacket (class_2604), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.UUID;

/** What a client needs to create its copy of a server entity. */
public class class_2604 implements class_2596<class_2602> {
    private final int id;
    private final UUID uuid;
    private final class_1299<?> type;
    private final double x, y, z;
    private final float yRot, xRot;

    public class_2604(class_1297 entity) {
        id = entity.method_5628();
        uuid = entity.method_5667();
        type = entity.method_5864();
        x = entity.method_23317();
        y = entity.method_23318();
        z = entity.method_23321();
        yRot = entity.method_36454();
        xRot = entity.method_36455();
    }

    public int id() { return id; }

    public UUID uuid() { return uuid; }

    public class_1299<?> type() { return type; }

    public double x() { return x; }

    public double y() { return y; }

    public double z() { return z; }

    public float yRot() { return yRot; }

    public float xRot() { return xRot; }

    @Override public void method_11054(class_2602 listener) { listener.method_11112(this); }
}
