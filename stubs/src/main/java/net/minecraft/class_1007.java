// Stand-in for Minecraft's PlayerRenderer (class_1007), written for this mod's tests; not the game's code.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    private final class_2960 skin;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(class_591.layer(slim).method_32109()), 0.5F);
        skin = new class_2960("textures/entity/player/" + (slim ? "slim/alex" : "wide/steve") + ".png");
    }

    @Override
    public class_2960 method_3931(class_742 player) {
        return skin;
    }

    /** A swimming player lies along its look direction. */
    @Override
    protected void method_4212(class_742 player, class_4587 poseStack, float ageInTicks, float yRot, float partialTick) {
        super.method_4212(player, poseStack, ageInTicks, yRot, partialTick);
        if (player.method_5681()) {
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90F - player.method_36455()));
        }
    }
}
