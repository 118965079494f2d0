package net.evrarex.sao.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import net.evrarex.sao.SAO;
import net.evrarex.sao.fever.FeverStates;
import net.minecraft.class_1109;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7833;

/**
 * Efectos visuales de la fiebre, en el cliente. El latido, la falla de la camara
 * y el oscurecimiento se calculan localmente a partir del estado recibido.
 */
public final class ClientFever {
    private static final class_2960 VIGNETTE = SAO.id("textures/misc/fever_vignette.png");

    /** Cada cuanto late la sombra, en ticks (8 s). */
    private static final int HEARTBEAT_EVERY = 160;
    /** Cada cuanto la falla intenta armarse, y que tan larga dura. */
    private static final int WOBBLE_EVERY = 300;
    private static final int WOBBLE_TICKS = 20;

    private static int ticks;
    private static int wobbleLeft;
    /** Opacidad del oscurecimiento de pantalla. */
    private static float black;
    private static float blackOld;

    private ClientFever() {}

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(ClientFever::tick);
        ClientGuiEvent.RENDER_HUD.register(ClientFever::renderOverlay);
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(p -> FeverStates.CLIENT.clear());
        ClientPlayerEvent.CLIENT_PLAYER_RESPAWN.register((oldP, newP) -> FeverStates.CLIENT.remove(oldP.method_5628()));
    }

    private static void tick(class_310 mc) {
        var p = mc.field_1724;
        // Ticks count only while a player and world exist and the game is not paused, so every
        // periodic effect below freezes on pause.
        if (p == null || mc.field_1687 == null || mc.method_1493()) return;
        ticks++;
        // CLIENT_SEEN values are compared with this same counter just below, so both must run on
        // one clock.
        FeverStates.clientTicks = ticks;
        // lo que no se renovo en los ultimos 100 ticks se descarta
        FeverStates.CLIENT_SEEN.entrySet().removeIf(e -> {
            // An entry last refreshed 101 or more ticks ago is dropped from both CLIENT_SEEN and
            // CLIENT, so a player whose updates stop loses every fever effect.
            boolean stale = ticks - e.getValue() > 100;
            if (stale) FeverStates.CLIENT.remove(e.getKey());
            return stale;
        });

        FeverStates.View v = FeverStates.CLIENT.get(p.method_5628());

        // la pantalla se oscurece rapido y se aclara mas despacio
        blackOld = black;
        boolean dark = v != null && (v.has(FeverStates.FAINT) || v.has(FeverStates.BLACKOUT));
        // From clear, the screen is fully dark after 4 ticks (4 × 0.25). From full, it takes 9
        // ticks to clear (1 / 0.12 ≈ 8.3). The value stays within 0..1.
        black = class_3532.method_15363(black + (dark ? 0.25f : -0.12f), 0.0f, 1.0f);

        if (v != null) {
            // latido periodico, mas agudo en cada etapa
            if (ticks % HEARTBEAT_EVERY == 0) {
                // Pitch is 0.5 + 0.15 × stage, so stage 0 gives 0.5 and stage 2 gives 0.8.
                mc.method_1483().method_4873(class_1109.method_4757(
                        class_3417.field_38068, 0.5f + 0.15f * v.stage(), 1.0f));
            }
            // la falla del aire: de vez en cuando, la camara tirita un instante.
            if (wobbleLeft > 0) {
                wobbleLeft--;
            } else if (ticks % WOBBLE_EVERY == 0) {
                // This is reached only when no wobble is running, so a new wobble never overlaps
                // the current one. The branch above counts it down from 20.
                wobbleLeft = WOBBLE_TICKS;
            }
        } else {
            // Without a fever state, a running wobble stops at once instead of finishing.
            wobbleLeft = 0;
        }

        // humo alrededor de la cabeza de los jugadores en etapa 2 o mas
        if (ticks % 5 == 0) {
            for (class_1657 other : mc.field_1687.method_18456()) {
                FeverStates.View otherView = FeverStates.CLIENT.get(other.method_5628());
                if (otherView == null || otherView.stage() < 2 || other.method_5767()) continue;
                // en primera persona no se le pinta humo al jugador local
                if (other == p && mc.field_1690.method_31044().method_31034()) continue;
                class_243 eyes = other.method_33571();
                double ang = other.method_6051().method_43058() * Math.PI * 2;
                mc.field_1687.method_8406(class_2398.field_18306,
                        eyes.field_1352 + Math.cos(ang) * 0.3, eyes.field_1351 + 0.1,
                        eyes.field_1350 + Math.sin(ang) * 0.3, 0.0, 0.0, 0.0);
            }
        }
    }

    /* ================= falla del aire ================= */

    /** En etapa 2 o mas, el sprint se bloquea en uno de cada cuatro tramos de 100 ticks. */
    public static boolean blocksSprint(class_746 p) {
        FeverStates.View v = FeverStates.CLIENT.get(p.method_5628());
        // Sprint is blocked while field_6012 / 100 is a multiple of 4. Values 0–99 and 400–499
        // block, and 100–399 do not. For example, 430 gives 4, which blocks.
        return v != null && v.stage() >= 2 && (p.field_6012 / 100) % 4 == 0;
    }

    /** Roll corto de la camara mientras dura la falla. */
    public static void applyCamera(class_4587 poseStack, float partialTick) {
        if (wobbleLeft <= 0) return;
        // t runs from 0 to 20 across the wobble. fade is the sine of t/20·π, which rises to 1
        // mid-wobble and returns to 0. The roll peaks at 3° and starts and ends level.
        float t = WOBBLE_TICKS - wobbleLeft + partialTick;
        float fade = class_3532.method_15374(t / WOBBLE_TICKS * (float) Math.PI);
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(
                class_3532.method_15374(t * 0.7f) * 3.0f * fade));
    }

    /* ================= overlay (vinieta por etapa + oscurecimiento) ================= */

    private static void renderOverlay(class_332 graphics, float partialTick) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1690.field_1842) return;
        int w = graphics.method_51421(), h = graphics.method_51443();
        FeverStates.View v = FeverStates.CLIENT.get(mc.field_1724.method_5628());
        if (v != null) {
            // la vinieta pulsa con el latido
            float beat = 0.5f + 0.5f * class_3532.method_15362((ticks + partialTick) / HEARTBEAT_EVERY * (float) (Math.PI * 2) * 4f);
            // At stage 2, alpha ranges from 0.42 to 0.54.
            float alpha = 0.18f + 0.12f * v.stage() + 0.12f * beat;
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            if (v.requiem()) {
                graphics.method_51422(0.48f, 0.29f, 0.77f, alpha);
            } else {
                graphics.method_51422(1.0f, 0.47f, 0.12f, alpha);
            }
            graphics.method_25290(VIGNETTE, 0, 0, 0.0f, 0.0f, w, h, w, h);
            // The colour is reset so later HUD drawing is not tinted.
            graphics.method_51422(1, 1, 1, 1);
            RenderSystem.disableBlend();
        }
        // oscurecimiento de pantalla, interpolado entre ticks
        float dark = class_3532.method_16439(partialTick, blackOld, black);
        if (dark > 0.0f) {
            // This is black with the alpha in the top byte. For example, dark 0.5 gives 127 << 24.
            graphics.method_25294(0, 0, w, h, ((int) (dark * 255) << 24));
        }
    }

    /* ================= pose: brazo al frente ================= */

    /**
     * Pose encorvada en etapa 2 o mas: cabeza y cuerpo inclinados hacia adelante,
     * y el brazo derecho al frente si no esta atacando ni usando un item.
     */
    public static void pose(class_591<?> model, class_742 player) {
        FeverStates.View v = FeverStates.CLIENT.get(player.method_5628());
        if (v == null || v.stage() < 2 || v.has(FeverStates.FAINT)) return;
        // ni planeando ni nadando
        if (player.method_6128() || player.method_5681()) return;

        // The values are added rather than assigned, so the lean stacks on whatever rotation the
        // model already holds. Each following line keeps the paired part matching the one just
        // changed.
        model.field_3398.field_3654 += 0.35f;
        model.field_3394.method_17138(model.field_3398);
        model.field_3391.field_3654 += 0.15f;
        model.field_3483.method_17138(model.field_3391);

        if (model.field_3447 <= 0.0f && !player.method_6115()) {
            model.field_3401.field_3654 = -0.95f;
            model.field_3401.field_3675 = -0.55f;
            model.field_3401.field_3674 = 0.10f;
            model.field_3486.method_17138(model.field_3401);
        }
    }
}
