/*
 * Moves to positions it is given and faces its direction of travel, then removes itself on the
 * server after MAX_AGE ticks. flyTo updates heading and rotation, and heading() returns the last
 * direction.
 */
package net.evrarex.sao.evolution;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_3532;

/**
 * La flecha de las escenas: vuela hacia donde se le indica y se descarta sola
 * tras MAX_AGE ticks (diez segundos).
 */
public class SceneArrowEntity extends class_1297 {

    private static final int MAX_AGE = 200;

    private class_243 heading = new class_243(0, 0, 1);

    public SceneArrowEntity(class_1299<? extends SceneArrowEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        method_5875(true);
    }

    public void flyTo(class_243 pos) {
        class_243 d = pos.method_1020(method_19538());
        // A near-zero move keeps the previous heading and rotation, so a zero vector is never
        // normalized.
        if (d.method_1027() > 1e-6) {
            heading = d.method_1029();
            // yaw/pitch según la dirección de vuelo
            method_36456((float) (class_3532.method_15349(d.field_1352, d.field_1350) * 57.295776F));
            method_36457((float) (class_3532.method_15349(d.field_1351, d.method_37267()) * 57.295776F));
        }
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** Dirección de vuelo actual. */
    public class_243 heading() { return heading; }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the server discards the arrow, and only once its age passes 200.
        if (!method_37908().method_8608() && field_6012 > MAX_AGE) method_31472();
    }

    /**
     * No tracked data and nothing saved or loaded.
     */
    protected void method_5693() {}
    protected void method_5749(class_2487 tag) {}
    protected void method_5652(class_2487 tag) {}
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
