/*
 * Renders the entity as a small jointed model. When the holder is a player, the position is
 * recomputed each frame from the player's interpolated feet and yaw through
 * GreenBabyEntity.heldPos. The render pose is then offset from the entity's own interpolated
 * position to that point. In first-person view, the model is then pushed away from the camera
 * based on that held position. The fuse fraction shrinks the model and tints it, and age drives
 * the bob and the swing of the limbs.
 */
package net.evrarex.sao.client;

import net.evrarex.sao.SAO;
import net.evrarex.sao.evolution.GreenBabyEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * The green baby: a small animated model that follows its holder's hand, shrinks and dims as
 * its fuse runs, and in first person is pushed away from the camera when it gets too close.
 */
public class GreenBabyRenderer extends class_897<GreenBabyEntity> {

    public static final class_5601 LAYER = new class_5601(SAO.id("green_baby"), "main");
    private static final class_2960 TEXTURE = SAO.id("textures/entity/green_baby.png");

    /**
     * Full size while the fuse is unlit. At fuse 1 the scale falls to 0.55 × 0.15 = 0.0825.
     */
    private static final float SCALE = 0.55f;

    /** How far the model sinks when right at the first-person camera. */
    private static final double FP_DROP = 0.25;
    /** How far the model is pushed away from the first-person camera. */
    private static final double FP_PUSH = 0.3;
    /** Horizontal camera distances at which the push is full and at which it is gone. */
    private static final double NEAR_FULL = 0.7;
    /**
     * Example: at a horizontal distance of 1.1, k = (1.5 - 1.1) / 0.8 = 0.5, giving a push of 0.15
     * and a drop of 0.125.
     */
    private static final double NEAR_NONE = 1.5;

    /**
     * Each part is looked up by name in the constructor, so these names must match the ones
     * layer() creates.
     */
    private final class_630 root, head, rightArm, leftArm, rightLeg, leftLeg;

    public GreenBabyRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0f;
        this.root = context.method_32167(LAYER);
        this.head = root.method_32086("head");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    public static class_5607 layer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        root.method_32117("body", class_5606.method_32108().method_32101(0, 18)
                .method_32097(-3f, -3f, -2.5f, 6f, 6f, 5f), class_5603.field_27701);

        // The head's pivot is 3 px above the body centre. The ears are its children, so they turn
        // with the head.
        class_5610 head = root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-4.5f, -9f, -4.5f, 9f, 9f, 9f), class_5603.method_32090(0f, -3f, 0f));
        head.method_32117("right_ear", class_5606.method_32108().method_32101(36, 0)
                .method_32097(-5f, -1f, -0.5f, 5f, 2f, 1f),
                class_5603.method_32091(-4.5f, -5f, 0.5f, 0f, -0.35f, -0.25f));
        head.method_32117("left_ear", class_5606.method_32108().method_32101(36, 3)
                .method_32097(0f, -1f, -0.5f, 5f, 2f, 1f),
                class_5603.method_32091(4.5f, -5f, 0.5f, 0f, 0.35f, 0.25f));

        root.method_32117("right_arm", class_5606.method_32108().method_32101(22, 18)
                .method_32097(-2f, -0.5f, -1f, 2f, 4f, 2f), class_5603.method_32090(-3f, -2.5f, 0f));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(30, 18)
                .method_32097(0f, -0.5f, -1f, 2f, 4f, 2f), class_5603.method_32090(3f, -2.5f, 0f));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(22, 24)
                .method_32097(-1f, 0f, -1f, 2f, 3f, 2f), class_5603.method_32090(-1.5f, 3f, 0f));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(30, 24)
                .method_32097(-1f, 0f, -1f, 2f, 3f, 2f), class_5603.method_32090(1.5f, 3f, 0f));

        return class_5607.method_32110(mesh, 64, 32);
    }

    @Override
    public void method_3936(GreenBabyEntity baby, float entityYaw, float partialTick, class_4587 pose,
                       class_4597 buffers, int light) {
        class_310 mc = class_310.method_1551();
        class_1297 holder = baby.getHolder() >= 0 && mc.field_1687 != null
                ? mc.field_1687.method_8469(baby.getHolder()) : null;
        float yaw = class_3532.method_17821(partialTick, baby.field_5982, baby.method_36454());
        // This is the entity's interpolated position, where the pose already sits. It is used as
        // the base for the held-position offset and for the camera distance.
        class_243 at = baby.method_30950(partialTick);
        // Fuse fraction over FUSE_TICKS, clamped to 0..1. partialTick is added only while the fuse
        // runs, so an unlit fuse stays exactly 0.
        float fuse = class_3532.method_15363(
                (baby.getFuse() + (baby.getFuse() > 0 ? partialTick : 0f)) / GreenBabyEntity.FUSE_TICKS,
                0f, 1f);

        pose.method_22903();
        if (holder instanceof class_1657 player) {
            boolean firstPerson = player == mc.method_1560() && mc.field_1690.method_31044().method_31034();
            float holderYaw = firstPerson ? player.method_5705(partialTick)
                    : class_3532.method_17821(partialTick, player.field_6220, player.field_6283);
            class_243 feet = new class_243(
                    class_3532.method_16436(partialTick, player.field_6014, player.method_23317()),
                    class_3532.method_16436(partialTick, player.field_6036, player.method_23318()),
                    class_3532.method_16436(partialTick, player.field_5969, player.method_23321()));
            // heldPos also takes the fuse fraction, so the held point can change as the fuse runs.
            class_243 held = GreenBabyEntity.heldPos(feet, holderYaw, fuse);
            pose.method_22904(held.field_1352 - at.field_1352,
                    held.field_1351 - at.field_1351,
                    held.field_1350 - at.field_1350);
            // Replacing at makes the first-person push measure the distance from where the model
            // is actually drawn.
            at = held;
            // Combined with the 180 - yaw rotation below, the net turn is -holderYaw.
            yaw = holderYaw + 180f;
        }

        // First person: push the model sideways away from the camera and drop it a little,
        // more the closer it is horizontally.
        if (mc.field_1690.method_31044().method_31034()) {
            // The horizontal offset from the camera, with the vertical part zeroed.
            class_243 flat = at.method_1020(mc.field_1773.method_19418().method_19326())
                    .method_18805(1.0, 0.0, 1.0);
            double d = flat.method_1033();
            // k is 1 at a distance of 0.7 or closer, 0 at 1.5 or farther, and linear in between.
            double k = class_3532.method_15350((NEAR_NONE - d) / (NEAR_NONE - NEAR_FULL), 0.0, 1.0);
            // This guard avoids dividing by a near-zero distance when the model is right at the
            // camera.
            class_243 away = d > 1.0e-4 ? flat.method_1021(FP_PUSH * k / d) : class_243.field_1353;
            pose.method_22904(away.field_1352, -FP_DROP * k, away.field_1350);
        }

        float age = baby.field_6012 + partialTick;
        // Example: at fuse 0.5 the scale is 0.55 × (1 - 0.2125) ≈ 0.433.
        float s = SCALE * (1f - 0.85f * fuse * fuse);

        // Turn to the yaw and flip the model upright, then bob gently.
        pose.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
        // Negating x and y together turns the downward-y model upright, and flipping two axes
        // keeps it from being mirrored.
        pose.method_22905(-s, -s, s);
        // The bob amplitude is 0.01875 blocks.
        pose.method_46416(0f, -0.0625f * class_3532.method_15374(age * 0.25f) * 0.3f, 0f);

        head.field_3654 = 0.08f * class_3532.method_15374(age * 0.13f);
        head.field_3674 = 0.10f * class_3532.method_15374(age * 0.07f);
        // Arms and legs swing slowly, out of phase with each other.
        rightArm.field_3654 = -0.9f + 0.35f * class_3532.method_15374(age * 0.31f);
        leftArm.field_3654 = -0.9f + 0.35f * class_3532.method_15374(age * 0.31f + 2f);
        rightArm.field_3674 = 0.25f;
        leftArm.field_3674 = -0.25f;
        rightLeg.field_3654 = -0.6f + 0.4f * class_3532.method_15374(age * 0.4f);
        // The legs swing π out of phase, so one is forward while the other is back. The arms are
        // offset by 2 radians.
        leftLeg.field_3654 = -0.6f + 0.4f * class_3532.method_15374(age * 0.4f + (float) Math.PI);

        // Red and blue fall to 0.5 at fuse 1 while green stays at 1, so the model dims towards
        // green.
        float tint = 1f - 0.5f * fuse;
        root.method_22699(pose, buffers.getBuffer(class_1921.method_23578(TEXTURE)),
                light, class_4608.field_21444, tint, 1f, tint, 1f);
        // The pose is popped before the base renderer runs, so the base renderer gets the
        // untransformed pose.
        pose.method_22909();

        super.method_3936(baby, entityYaw, partialTick, pose, buffers, light);
    }

    @Override public class_2960 method_3931(GreenBabyEntity baby) { return TEXTURE; }
}
