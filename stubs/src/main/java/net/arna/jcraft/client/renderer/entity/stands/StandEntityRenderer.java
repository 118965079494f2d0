// Stand-in for JCraft's stand renderer, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.client.renderer.entity.stands;

import java.util.HashMap;
import java.util.Map;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.client.util.JClientUtils;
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
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/** Draws a stand as a plain humanoid with its (type, skin) texture, its alpha and its render type; a blocking stand
 *  holds its arms up. */
public class StandEntityRenderer extends class_897<StandEntity<?, ?>> {
    /** Texture per (type, skin), filled with the default path on first use. */
    private static final Map<TypeSkin, class_2960> TEXTURE_MAP = new HashMap<>();

    private final class_630 model;
    private final class_630 rightArm, leftArm;

    public StandEntityRenderer(class_5617.class_5618 context) {
        super(context);
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-4, -8, -4, 8, 8, 8), class_5603.method_32090(0, 0, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32097(-4, 0, -2, 8, 12, 4), class_5603.method_32090(0, 0, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32097(-3, -2, -2, 4, 12, 4), class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32097(-1, -2, -2, 4, 12, 4), class_5603.method_32090(5, 2, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(-1.9f, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(1.9f, 12, 0));
        model = class_5607.method_32110(mesh, 64, 64).method_32109();
        rightArm = model.method_32086("right_arm");
        leftArm = model.method_32086("left_arm");
    }

    public record TypeSkin(StandType type, int skin) {}

    /** The alpha override when one is set, else fully opaque. */
    public static float getAlpha(StandEntity<?, ?> stand, float partialTick) {
        float override = stand.getAlphaOverride();
        return override >= 0 ? override : 1f;
    }

    /** Cutout, or translucent while an alpha override below 1 is set. */
    public static class_1921 renderTypeOf(StandEntity<?, ?> stand, class_2960 texture) {
        float override = stand.getAlphaOverride();
        return override >= 0 && override < 1 ? class_1921.method_23580(texture) : class_1921.method_23578(texture);
    }

    @Override
    public void method_3936(StandEntity<?, ?> stand, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        if (!JClientUtils.shouldRenderStands()) return;
        float alpha = getAlpha(stand, partialTick);
        if (alpha <= 0) return;
        rightArm.field_3654 = leftArm.field_3654 = stand.isBlocking() ? -1.4f : 0;
        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180 - class_3532.method_17821(partialTick, stand.field_6220, stand.field_6283)));
        poseStack.method_22905(-1, -1, 1);
        poseStack.method_46416(0, -1.501f, 0);
        class_2960 texture = method_3931(stand);
        model.method_22699(poseStack, buffers.getBuffer(renderTypeOf(stand, texture)), light, class_4608.field_21444, 1, 1, 1, alpha);
        poseStack.method_22909();
    }

    @Override
    public class_2960 method_3931(StandEntity<?, ?> stand) {
        return TEXTURE_MAP.computeIfAbsent(new TypeSkin(stand.getStandType(), stand.getSkin()), StandEntityRenderer::defaultTexture);
    }

    /** textures/entity/stands/PATH/default.png in the stand's namespace; skins 1 to 3 are skinN.png. */
    private static class_2960 defaultTexture(TypeSkin key) {
        class_2960 id = key.type().getId();
        String file = key.skin() >= 1 && key.skin() <= 3 ? "skin" + key.skin() : "default";
        return new class_2960(id.method_12836(), "textures/entity/stands/" + id.method_12832() + "/" + file + ".png");
    }
}
