// Stand-in for JCraft's Stand Arrow projectile renderer, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.client.renderer.entity.projectile;

import net.arna.jcraft.common.entity.projectile.StandArrowEntity;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/** A thin shaft along the arrow's flight. */
public class StandArrowRenderer extends class_897<StandArrowEntity> {
    private static final class_2960 TEXTURE = new class_2960("jcraft", "textures/entity/projectiles/stand_arrow.png");

    private final class_630 shaft;

    public StandArrowRenderer(class_5617.class_5618 context) {
        super(context);
        class_5609 mesh = new class_5609();
        mesh.method_32111().method_32117("shaft", class_5606.method_32108().method_32101(0, 0).method_32097(-0.5f, -0.5f, -8, 1, 1, 16), class_5603.field_27701);
        shaft = class_5607.method_32110(mesh, 64, 64).method_32109();
    }

    @Override
    public void method_3936(StandArrowEntity arrow, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(class_3532.method_17821(partialTick, arrow.field_5982, arrow.method_36454())));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(-class_3532.method_16439(partialTick, arrow.field_6004, arrow.method_36455())));
        shaft.method_22698(poseStack, buffers.getBuffer(class_1921.method_23578(TEXTURE)), light, class_4608.field_21444);
        poseStack.method_22909();
    }

    @Override
    public class_2960 method_3931(StandArrowEntity arrow) {
        return TEXTURE;
    }
}
