// Stand-in for Minecraft's PathNavigation (class_1408), written for this mod's tests; not the game's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Walks a mob straight toward one target point. */
public class class_1408 {
    private final class_1308 mob;
    @Nullable private class_243 target;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public void moveTo(class_243 target) { this.target = target; }

    public boolean method_6357() { return target == null; }

    public void method_6340() {
        target = null;
        mob.field_6250 = 0;
    }

    /** Turns the mob to the target and walks until it is close. */
    public void method_6360() {
        if (target == null) return;
        double dx = target.field_1352 - mob.method_23317(), dz = target.field_1350 - mob.method_23321();
        if (dx * dx + dz * dz < 0.25) {
            method_6340();
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.method_36456(yaw);
        mob.method_5636(yaw);
        mob.method_5847(yaw);
        mob.field_6250 = 1;
    }
}
