// Stand-in for Minecraft's EntityRenderer (class_897), written for this mod's tests; not the game's code.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    /** The stand-in draws no name tags, so the base pass has nothing of its own to draw. */
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
    }

    public abstract class_2960 method_3931(T entity);

    public class_243 method_23169(T entity, float partialTick) {
        return class_243.field_1353;
    }
}
