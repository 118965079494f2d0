// Stand-in for Minecraft's LivingEntityRenderer (class_922), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M model;
    protected final List<class_3887<T, M>> layers = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.field_4673 = shadowRadius;
    }

    @Override
    public M method_4038() {
        return model;
    }

    protected final boolean method_4046(class_3887<T, M> layer) {
        return layers.add(layer);
    }

    /** Turns to the body, poses the model, draws it (unless invisible) with a red tint while hurt, then the layers. */
    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        poseStack.method_22903();
        float bodyYaw = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
        float headYaw = class_3532.method_17821(partialTick, entity.field_6259, entity.field_6241);
        float headPitch = class_3532.method_16439(partialTick, entity.field_6004, entity.method_36455());
        float age = entity.field_6012 + partialTick;
        method_4212(entity, poseStack, age, bodyYaw, partialTick);
        // Model space has y down and faces -z: flip it and lift it to the feet.
        poseStack.method_22905(-1F, -1F, 1F);
        poseStack.method_46416(0F, -1.501F, 0F);
        model.method_17087(entity, 0F, 0F, age, headYaw - bodyYaw, headPitch);
        if (!entity.method_5767()) {
            int overlay = entity.field_6235 > 0 ? 3 << 16 : class_4608.field_21444;
            model.method_2828(poseStack, buffers.getBuffer(class_1921.method_23578(method_3931(entity))), light, overlay, 1F, 1F, 1F, 1F);
        }
        for (class_3887<T, M> layer : layers) {
            layer.method_4199(poseStack, buffers, light, entity, 0F, 0F, partialTick, age, headYaw - bodyYaw, headPitch);
        }
        poseStack.method_22909();
        super.method_3936(entity, yaw, partialTick, poseStack, buffers, light);
    }

    protected void method_4212(T entity, class_4587 poseStack, float ageInTicks, float yRot, float partialTick) {
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180F - yRot));
    }
}
