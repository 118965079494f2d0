/*
 * Each frame this layer reads the player's fever view from the client-side fever states and shows
 * one to four growth groups of a vine model built once in the constructor. It then copies the
 * torso transform so the vines move with the body, and draws them translucent with a slowly
 * pulsing alpha.
 */
package net.evrarex.sao.client;

import net.evrarex.sao.SAO;
import net.evrarex.sao.fever.FeverStates;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

/**
 * Las enredaderas del Fever Time: una capa sobre el render del jugador que dibuja las
 * ramas, atadas al torso, con 4 niveles de crecimiento (stem → low → high → neck)
 * encendidos según el avance de la etapa. Solo se dibuja desde la etapa 3 y mientras
 * el jugador no sea invisible.
 */
public class VineLayer extends class_3887<class_742, class_591<class_742>> {

    private static final class_2960 TEXTURE = SAO.id("textures/entity/fever_vine.png");
    /**
     * These names must match the top-level parts created in createModel, because the render loop
     * looks each one up by name.
     */
    private static final String[] GROWTH = {"stem", "low", "high", "neck"};

    /** Las ramas, horneadas una sola vez y reutilizadas. */
    private final class_630 root;

    public VineLayer(class_3883<class_742, class_591<class_742>> parent) {
        super(parent);
        this.root = createModel().method_32109();
    }

    /**
     * Stem and neck hang straight off the root. Low and high are empty groups whose left and right
     * branches are pivoted on the torso and tilted around z by the radian angles given.
     */
    private static class_5607 createModel() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        root.method_32117("stem", class_5606.method_32108()
            .method_32101(0, 0).method_32097(-0.5F, 1F, 2F, 1F, 10F, 1F)
            .method_32101(4, 0).method_32097(0.5F, 8F, 2.6F, 0.6F, 0.6F, 0.6F)
            .method_32101(4, 0).method_32097(-1.1F, 5F, 2.6F, 0.6F, 0.6F, 0.6F),
            class_5603.field_27701);
        // An empty parent lets one visibility flag hide or show both of its branches together.
        class_5610 low = root.method_32117("low", class_5606.method_32108(), class_5603.field_27701);
        low.method_32117("left", class_5606.method_32108()
                .method_32101(0, 12).method_32097(-0.5F, -5F, 0F, 1F, 5F, 1F)
                .method_32101(4, 0).method_32097(0.4F, -3F, 0.5F, 0.6F, 0.6F, 0.6F),
            class_5603.method_32091(0F, 8F, 2.1F, 0F, 0F, 0.75F));
        low.method_32117("right", class_5606.method_32108()
                .method_32101(0, 12).method_32097(-0.5F, -5F, 0F, 1F, 5F, 1F)
                .method_32101(4, 0).method_32097(-1F, -2F, 0.5F, 0.6F, 0.6F, 0.6F),
            class_5603.method_32091(0F, 7F, 2.1F, 0F, 0F, -0.8F));
        class_5610 high = root.method_32117("high", class_5606.method_32108(), class_5603.field_27701);
        high.method_32117("left", class_5606.method_32108()
                .method_32101(0, 12).method_32097(-0.5F, -5F, 0F, 1F, 5F, 1F)
                .method_32101(4, 0).method_32097(0.4F, -4F, 0.5F, 0.6F, 0.6F, 0.6F),
            class_5603.method_32091(0F, 3.5F, 2.1F, 0F, 0F, 1.15F));
        high.method_32117("right", class_5606.method_32108()
                .method_32101(0, 12).method_32097(-0.5F, -5F, 0F, 1F, 5F, 1F)
                .method_32101(4, 0).method_32097(-1F, -3F, 0.5F, 0.6F, 0.6F, 0.6F),
            class_5603.method_32091(0F, 3F, 2.1F, 0F, 0F, -1.2F));
        root.method_32117("neck", class_5606.method_32108()
                .method_32101(0, 18).method_32097(-0.5F, -3F, 2F, 1F, 4F, 1F)
                .method_32101(4, 0).method_32097(0.4F, -2F, 2.6F, 0.6F, 0.6F, 0.6F),
            class_5603.field_27701);
        // The 16 by 32 size must match the vine texture so the UV offsets used above land on the
        // right pixels.
        return class_5607.method_32110(mesh, 16, 32);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffers, int light,
                       class_742 player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        FeverStates.View view = FeverStates.CLIENT.get(player.method_5628());
        // With no fever view for this entity id, nothing is drawn.
        if (view == null || view.stage() < 3 || player.method_5767()) return;

        // Cada cuarto de avance de la etapa enciende el siguiente nivel.
        for (int i = 0; i < GROWTH.length; i++) {
            // Visibility lives on the shared root, so every group is reset each frame. For
            // example, progress 0.6 shows stem, low and high (thresholds 0, 0.25, 0.5) and hides
            // neck (0.75).
            root.method_32086(GROWTH[i]).field_3665 = view.progress() >= i * 0.25F;
        }

        poseStack.method_22903();
        // Copying the parent model's torso transform makes the vines follow the body's turning and
        // crouching.
        method_17165().field_3391.method_22703(poseStack);
        class_4588 vc = buffers.getBuffer(class_1921.method_23580(TEXTURE));
        // The alpha swings between 0.55 and 0.75, completing one cycle about every 63 ticks.
        float alpha = 0.65F + 0.1F * (float) Math.sin(ageInTicks * 0.1F);
        root.method_22699(poseStack, vc, light, class_4608.field_21444, 1F, 1F, 1F, alpha);
        // Popping here keeps the torso transform from leaking into the layers drawn afterward.
        poseStack.method_22909();
    }
}
