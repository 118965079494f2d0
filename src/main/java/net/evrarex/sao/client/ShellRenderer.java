package net.evrarex.sao.client;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.arna.jcraft.client.util.JClientUtils;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.mixin.client.StandEntityRendererAccessor;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_5819;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix4f;

/**
 * Renderiza el cascarón de un ger: dibuja «dentro» al propio Stand del usuario (su
 * modelo y su skin) con una textura de cascarón que cambia según el stage. Mientras
 * está agrietado tiembla y suelta rayos de luz por las grietas; al quedar hueco, en el
 * estilo 0, suelta un destello.
 *
 * <p>Para dibujar el stand adentro se reusa el renderer del propio stand con una
 * entidad-stand fantasma, cambiando temporalmente su textura por la del cascarón.
 */
public class ShellRenderer extends class_897<StandShellEntity> {

    private static final float HALF_SQRT_3 = (float) (Math.sqrt(3) / 2);

    /** Stand fantasma por ger — solo lo vemos nosotros, no necesita estar en el mundo. */
    static final Map<StandShellEntity, StandEntity<?, ?>> fakes = new WeakHashMap<>();

    public ShellRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0f;
    }

    /**
     * Order matters: the fake is synced, the texture is swapped in, the stand is drawn, and then
     * everything is restored in the finally block. The rays are drawn last, after the pop, so they
     * don't pick up the jitter.
     */
    @Override
    public void method_3936(StandShellEntity shell, float yaw, float partialTicks,
                       class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        if (!JClientUtils.shouldRenderStands()) return;

        int skin = shell.getSkin();
        if (skin > 3) skin = 0; // skins mayores que 3 caen a la por defecto
        class_2960 id = class_2960.method_12829(shell.getStand());
        StandType type = id == null ? null : JRegistries.STAND_TYPE_REGISTRY.get(id);
        if (type == null) return; // ger desconocido: no hay stand que dibujar

        // The fake is rebuilt when it is missing or when the shell now names another stand type.
        // Keys are weak, so a shell that is no longer referenced drops its fake.
        StandEntity<?, ?> fake = fakes.get(shell);
        if (fake == null || fake.getStandType() != type) {
            fake = type.createEntity(shell.method_37908());
            fakes.put(shell, fake);
        }
        int style = shell.getStyle();
        boolean tinted = style != StandShellEntity.STYLE_LIGHTEN; // el estilo 6 no lleva grietas

        // El stand fantasma toma la posición y la orientación del ger.
        fake.setSkin(skin);
        // Every yaw field gets the same value, so the fake faces the shell whichever field the
        // stand renderer reads or interpolates.
        float standYaw = shell.method_36454();
        fake.method_5814(shell.method_23317(), shell.method_23318(), shell.method_23321());
        fake.field_6014 = shell.field_6014;
        fake.field_6036 = shell.field_6036;
        fake.field_5969 = shell.field_5969;
        fake.method_36456(standYaw);
        fake.field_5982 = standYaw;
        fake.field_6220 = standYaw;
        fake.field_6283 = standYaw;
        fake.field_6259 = standYaw;
        fake.field_6241 = standYaw;
        fake.field_6012 = shell.field_6012;

        int stage = shell.getStage();
        float opacity = shell.opacity(partialTicks);
        // Returning here needs no cleanup only because nothing has been pushed yet.
        if (opacity <= 0F) return; // consumido: no se dibuja

        poseStack.method_22903();

        float reveal = shell.reveal(partialTicks);
        class_4597 buffers = bufferSource;
        // The inverse is taken before the jitter translation, so the cut height is measured in the
        // unshaken frame. With REVEAL_TOP 2.8 the cut is at 2.8 when reveal is 0, 1.4 at 0.5 and 0
        // at 1.
        if (reveal >= 0F) {
            // Recorta lo dibujado por altura local según el avance del reveal.
            Matrix4f toLocal = new Matrix4f(poseStack.method_23760().method_23761()).invert();
            buffers = new RevealBuffers(bufferSource, toLocal, REVEAL_TOP * (1F - reveal));
        }

        // El cascarón tiembla mientras está agrietado o desvaneciéndose.
        if ((stage >= 1 && stage <= 3 && tinted) || opacity < 1F) {
            class_5819 rng = shell.method_37908().method_8409();
            // Math.max keeps a stage-0 shell that is fading shaking too. For example, stage 2 at
            // opacity 1 gives 0.024, and stage 0 at opacity 0.5 gives 0.012 + 0.025 = 0.037.
            float amp = 0.012F * Math.max(1, stage) + 0.05F * (1F - opacity);
            poseStack.method_46416(
                (rng.method_43057() - 0.5F) * amp,
                (rng.method_43057() - 0.5F) * amp,
                (rng.method_43057() - 0.5F) * amp);
        }

        // Reemplaza temporalmente la textura del stand por la del cascarón para este stage.
        var textureMap = StandEntityRendererAccessor.sao$textureMap();
        StandEntityRenderer.TypeSkin key = new StandEntityRenderer.TypeSkin(fake.getStandType(), skin);
        // put returns the previous mapping. The finally block puts it back, or removes the key if
        // there was none; otherwise every stand of this type and skin would keep the shell
        // texture.
        class_2960 original = null;
        if (stage > 0) {
            class_2960 base = textureMap.get(key);
            if (base == null) base = ShellTextures.defaultTexture(id, skin);
            original = textureMap.put(key, ShellTextures.texture(base, stage, style));
        }

        // El stand de adentro se dibuja con la opacidad del cascarón.
        StandFade.drawingFake(fake, opacity);

        // El ger quebrándose brilla por dentro.
        int standLight = stage == 3 && tinted ? class_765.field_32767 : packedLight;
        // The finally block restores the fake alpha, the texture map and the pose even if the
        // stand renderer throws.
        try {
            class_897 renderer = class_310.method_1551().method_1561().method_3953(fake);
            renderer.method_3936(fake, standYaw, partialTicks, poseStack, buffers, standLight);
        } finally {
            StandFade.drawingFake(null, 1F);
            if (stage > 0) {
                if (original != null) textureMap.put(key, original);
                else textureMap.remove(key);
            }
            poseStack.method_22909();
        }

        // Destello al quedar hueco (estilo 0): dura SUN_TICKS desde que se vio hueco.
        if (stage == StandShellEntity.HOLLOW && style == StandShellEntity.STYLE_GOLD) {
            // The first tick seen hollow is stored once per shell and never reset while the shell
            // lives. For example, at fTicks 15 f is 0.5, so alpha is 100 and size is 2.3.
            float fTicks = shell.field_6012 + partialTicks
                - hollowSince.computeIfAbsent(shell, s -> s.field_6012);
            if (fTicks < SUN_TICKS) {
                float f = fTicks / SUN_TICKS;
                rays(fTicks / 60F, 16, (int) (200F * (1F - f)), 1.6F + 1.4F * f,
                    SUN, REVEAL_TOP * 0.5F, poseStack, bufferSource);
            }
        }

        // Resplandor por las grietas: más rayos y más intensos con cada stage, y se apaga
        // con la opacidad.
        if (stage >= 1 && stage <= 3 && tinted) {
            // At stage 3 with opacity 1 this gives 18 rays at alpha 240 and size 1.25.
            int glow = (int) ((120 + 40 * stage) * opacity);
            rays((shell.field_6012 + partialTicks) / 40F, 6 * stage, glow,
                0.35F + 0.3F * stage, ShellTextures.colors(style), 1.25F,
                poseStack, bufferSource);
        }
    }

    // -- efectos ----------------------------------------------------------------

    /** Tick en que cada ger se vio hueco por primera vez. */
    private static final Map<StandShellEntity, Integer> hollowSince = new WeakHashMap<>();
    /** Duración del destello al quedar hueco. */
    private static final int SUN_TICKS = 30;
    /** Altura del recorte del reveal; también sitúa los efectos. */
    private static final float REVEAL_TOP = 2.8F;
    /**
     * Core colour and rim colour, in the same order as ShellTextures.colors.
     */
    private static final int[] SUN = {0xFFF2B0, 0xFFB020};

    /** Rayos afilados de luz alrededor del ger. */
    public static void rays(float time, int count, int alpha, float size, int[] colors, float y,
                     class_4587 poseStack, class_4597 bufferSource) {
        // colors needs at least two entries, core then rim. Each ray emits three faces of three
        // vertices: the centre, then two tips.
        class_4588 vc = bufferSource.getBuffer(class_1921.method_23593());
        // The fixed seed gives the same ray directions every frame; only time moves them, by
        // spinning the last rotation.
        class_5819 rng = class_5819.method_43049(432L);
        poseStack.method_22903();
        poseStack.method_46416(0F, y, 0F);
        // Rotations pile up across iterations without a push per ray, so each ray's direction
        // builds on the ones before it.
        for (int i = 0; i < count; i++) {
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(rng.method_43057() * 360F));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(rng.method_43057() * 360F));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(rng.method_43057() * 360F));
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(rng.method_43057() * 360F));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(rng.method_43057() * 360F));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(rng.method_43057() * 360F + time * 90F));
            float len = (rng.method_43057() * 1.2F + 0.6F) * size;
            float width = rng.method_43057() * 0.12F + 0.04F;
            Matrix4f m = poseStack.method_23760().method_23761();
            int core = colors[0], rim = colors[1];
            // The tips sit 120° apart on a circle of radius width, at (±√3/2·w, −w/2) and (0, w),
            // so each ray is a three-sided spike.
            center(vc, m, core, alpha);
            edge(vc, m, rim, -HALF_SQRT_3 * width, len, -0.5F * width);
            edge(vc, m, rim, HALF_SQRT_3 * width, len, -0.5F * width);
            center(vc, m, core, alpha);
            edge(vc, m, rim, HALF_SQRT_3 * width, len, -0.5F * width);
            edge(vc, m, rim, 0F, len, width);
            center(vc, m, core, alpha);
            edge(vc, m, rim, 0F, len, width);
            edge(vc, m, rim, -HALF_SQRT_3 * width, len, -0.5F * width);
        }
        poseStack.method_22909();
    }

    /**
     * rgb is 0xRRGGBB. The centre takes the given alpha while the tips use 0, so each ray fades
     * toward its end.
     */
    private static void center(class_4588 vc, Matrix4f m, int rgb, int alpha) {
        vc.method_22918(m, 0F, 0F, 0F).method_1336((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, alpha)
            .method_1344();
    }

    private static void edge(class_4588 vc, Matrix4f m, int rgb, float x, float y, float z) {
        vc.method_22918(m, x, y, z).method_1336((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, 0)
            .method_1344();
    }

    @Override
    public class_2960 method_3931(StandShellEntity entity) {
        // method_3936 draws through the fake stand's renderer and its own buffers, not through
        // this value.
        return class_1059.field_5275;
    }
}
