// Stand-in for Minecraft's EntityModel (class_583), written for this mod's tests; not the game's code.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    public float field_3447;

    public abstract void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                      float netHeadYaw, float headPitch);

    public abstract void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay,
                                     float r, float g, float b, float a);
}
