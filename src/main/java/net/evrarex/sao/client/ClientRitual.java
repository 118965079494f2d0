package net.evrarex.sao.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.particle.ParticleProviderRegistry;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.common.item.StandArrowItem;
import net.evrarex.sao.SAO;
import net.evrarex.sao.registry.SAOParticles;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7833;

/**
 * El ritual de la flecha, en el cliente: las animaciones de cada fase, la camara
 * que se arrodilla con el jugador y las vinietas del overlay.
 */
public final class ClientRitual {
    private static final class_2960 VIGNETTE = SAO.id("textures/misc/fever_vignette.png");

    /** Grados que la camara baja la mirada. */
    private static final float LOOK_DOWN = 35.0f;
    /** Roll de la camara al arrodillarse, en grados. */
    private static final float KNEEL_ROLL = 9.0f;
    /** Las rodillas contra el piso, en bloques. */
    private static final double KNEEL_DROP = 0.55;
    /** Duracion del destello rojo, en ticks. */
    private static final int FLASH_TICKS = 6;
    /** Duracion de la sacudida de camara, en ticks. */
    private static final int SHAKE_TICKS = 4;

    private static int ticks;
    /** Ticks que quedan del destello. */
    private static int flash;
    /** Ticks que quedan de la sacudida. */
    private static int shake;

    private ClientRitual() {}

    public static void register() {
        ClientTickEvent.CLIENT_POST.register(mc -> {
            if (mc.method_1493()) return;
            ticks++;
            flash = Math.max(0, flash - 1);
            shake = Math.max(0, shake - 1);
        });

        ClientGuiEvent.RENDER_HUD.register(ClientRitual::renderOverlay);
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(p -> RitualStates.CLIENT.clear());
        ClientPlayerEvent.CLIENT_PLAYER_RESPAWN.register((oldP, newP) -> RitualStates.CLIENT.remove(oldP.method_5628()));
        ParticleProviderRegistry.register(SAOParticles.MENACING, MenacingParticle.Provider::new);
    }

    /** Empieza o termina la coreografia de cualquier jugador. */
    public static void onPhase(int entityId, int phase) {
        class_310 mc = class_310.method_1551();
        // This is read before the map changes because the default branch needs the previous phase.
        RitualStates.Entry old = RitualStates.CLIENT.get(entityId);
        // State is stored even when the entity is not loaded, so it stays in step with the phase
        // messages.
        if (phase == RitualStates.NONE) RitualStates.CLIENT.remove(entityId);
        else RitualStates.CLIENT.put(entityId, new RitualStates.Entry(phase, ticks));

        // If there is no world or the entity is not a player, only the state above changes.
        if (!((mc.field_1687 == null ? null : mc.field_1687.method_8469(entityId)) instanceof class_742 player)) return;

        switch (phase) {
            case RitualStates.PULL -> playAnimation(player, "arrow_pull");
            case RitualStates.KNEEL -> playAnimation(player, "arrow_kneel");
            case RitualStates.AWAKEN -> playAnimation(player, "arrow_rise");
            default -> {
                // solo se corta la animacion si venia de tirar de la flecha
                if (old != null && old.phase() == RitualStates.PULL) {
                    playAnimation(player, null);
                }
            }
        }

        // al arrodillarse, los efectos del jugador local
        if (player == mc.field_1724 && phase == RitualStates.KNEEL) {
            flash = FLASH_TICKS; shake = SHAKE_TICKS;
            ClientEvolution.impact(0);
            RitualStates.CLIENT_WARNED.remove(player); // el aviso vuelve a servir
            player.method_6021();
            // se suelta la tecla de usar y se vacian los clics pendientes
            mc.field_1690.field_1904.method_23481(false);
            // The body is empty because each check of the condition takes one pending click. The
            // loop runs until none remain.
            while (mc.field_1690.field_1904.method_1436()) {}
        }
    }

    /* ================= la animacion, por id ================= */

    /** Capa de animacion propia de cada jugador. */
    private static final Map<class_742, ModifierLayer<IAnimation>> LAYERS =
            new WeakHashMap<>();
    private static final int LAYER_PRIORITY = 1500;
    /** En primera persona se ven el brazo y el item derechos. */
    private static final FirstPersonConfiguration FIRST_PERSON =
            new FirstPersonConfiguration(true, false, true, false);
    /** Que animacion esta sonando en cada jugador. */
    private static final Map<class_742, String> NAMES = new WeakHashMap<>();
    /** Tick de cliente en que empezo la animacion de cada jugador. */
    private static final Map<class_742, Integer> STARTED = new WeakHashMap<>();

    /** Una entidad que no esta cargada se ignora; un nombre vacio detiene la animacion. */
    public static void playAnimation(int entityId, String name) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null && mc.field_1687.method_8469(entityId) instanceof class_742 player) {
            playAnimation(player, name.isEmpty() ? null : name);
        }
    }

    private static void playAnimation(class_742 player, String name) {
        // There is one layer per player object, added once at priority 1500. A respawned player is
        // a new key and gets a new layer. Weak keys let entries go together with their player.
        ModifierLayer<IAnimation> layer = LAYERS.computeIfAbsent(player, p -> {
            var created = new ModifierLayer<IAnimation>();
            PlayerAnimationAccess.getPlayerAnimLayer(p).addAnimLayer(LAYER_PRIORITY, created);
            return created;
        });
        // The name is cleared first, so animation() returns null after a stop or a failed lookup.
        // It is set again only once an animation really starts.
        NAMES.remove(player);

        if (name == null) {
            layer.setAnimation(null);
            return;
        }

        KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(SAO.id(name));
        if (animation == null) {
            SAO.LOGGER.error("No se encontro la animacion {}", name);
            return;
        }
        NAMES.put(player, name);

        // This uses the same clock as onPhase, so ages are computed directly against ticks.
        STARTED.put(player, ticks);
        var anim = new KeyframeAnimationPlayer(animation);
        // las del ritual se ven tambien en primera persona; el resto no
        if (name.startsWith("arrow_")) {
            anim.setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL)
                    .setFirstPersonConfiguration(FIRST_PERSON);
        } else {
            anim.setFirstPersonMode(FirstPersonMode.DISABLED);
        }
        layer.setAnimation(anim);
    }

    /** La animacion que se esta reproduciendo en este jugador, o null. */
    public static String animation(class_742 player) {
        return NAMES.get(player);
    }

    /** Ticks desde que empezo la animacion, interpolados entre ticks. */
    public static float animationAge(class_742 player, float partialTick) {
        Integer since = STARTED.get(player);
        return since == null ? 0.0f : ticks - since + partialTick;
    }

    private static final float ARCH_LEAN = 55.0f;
    private static final float ARCH_SPIN = 90.0f;

    /** Inclinacion + giro para el modelo en tercera persona, o null si no aplica. */
    public static float[] archPose(class_742 player, float partialTick) {
        String name = NAMES.get(player);
        if (name == null) return null;

        float age = animationAge(player, partialTick); // ticks de 20/s

        if (name.equals("mih_arch")) {
            // la inclinacion llega a tope en 30 ticks y el giro en 40
            return new float[] { ARCH_LEAN * ease(age / 30.0f), ARCH_SPIN * ease(age / 40.0f) };
        }
        if (name.equals("mih_land")) {
            // vuelta a la pose normal en 12 ticks
            float back = 1.0f - ease(age / 12.0f);
            // This becomes null after 12 ticks, so callers drop back to the normal pose.
            return back > 0.0f ? new float[] { ARCH_LEAN * back, ARCH_SPIN * back } : null;
        }
        return null;
    }

    /* ================= curvas ================= */

    /** Pulso que decae de 1 a 0 en los 5 ticks siguientes a cada latido. */
    private static float heartbeat(float k) {
        // Overlapping beats take the maximum rather than the sum, so the result stays within 0..1.
        // For example, a beat at 10 with k = 12 gives 0.6. A k before every beat gives 0.
        float best = 0.0f;
        for (int b : RitualStates.BEATS) {
            float d = k - b;
            if (d >= 0.0f && d < 5.0f) best = Math.max(best, 1.0f - d / 5.0f);
        }
        return best;
    }

    private static float ease(float x) {
        // This is smoothstep on the clamped input. ease(0.5) = 0.5, and the curve is flat at both
        // ends.
        x = class_3532.method_15363(x, 0.0f, 1.0f);
        return x * x * (3.0f - 2.0f * x);
    }

    /** Cuantos ticks hace que el jugador esta en esa fase; -1 si no. */
    private static float since(class_746 p, int phase, float partialTick) {
        RitualStates.Entry entry = RitualStates.CLIENT.get(p.method_5628());
        // -1 means "not in this phase", so callers test for >= 0.
        return entry != null && entry.phase() == phase ? ticks - entry.since() + partialTick : -1.0f;
    }

    /** 0 → 1 mientras el jugador tira de la flecha (25 ticks). */
    private static float pull(class_746 p, float partialTick) {
        // The result is zero unless the player is using a StandArrowItem. It reaches full after 25
        // use ticks.
        if (!p.method_6115() || !(p.method_6030().method_7909() instanceof StandArrowItem)) return 0.0f;
        return class_3532.method_15363((p.method_6048() + partialTick) / RitualStates.PULL_TICKS, 0.0f, 1.0f);
    }

    /** 0 → 1 al arrodillarse, y de vuelta a 0 al levantarse. */
    private static float kneel(class_746 p, float partialTick) {
        float k = since(p, RitualStates.KNEEL, partialTick);
        // Kneeling takes 6 ticks to complete and standing up takes 15. Outside phases 2 and 3, the
        // result is 0.
        if (k >= 0.0f) return ease(k / 6.0f);
        float a = since(p, RitualStates.AWAKEN, partialTick);
        return a >= 0.0f ? 1.0f - ease(a / 15.0f) : 0.0f;
    }

    /* ================= la camara ================= */

    /** Cuantos grados baja la mirada del jugador local. */
    public static float lookDown(float partialTick) {
        class_746 p = class_310.method_1551().field_1724;
        if (p == null) return 0.0f;
        float down;
        if (since(p, RitualStates.KNEEL, partialTick) >= 0.0f) {
            down = 1.0f;
        } else {
            float a = since(p, RitualStates.AWAKEN, partialTick);
            // While pulling, the gaze stays level for the first 10 ticks and is fully down at 25.
            // For example, pull 0.6 is 15 ticks, giving ease(1/3) ≈ 0.26, or about 9°.
            down = a >= 0.0f ? 1.0f - ease(a / 15.0f) : ease((pull(p, partialTick) * RitualStates.PULL_TICKS - 10.0f) / 15.0f);
        }
        return LOOK_DOWN * down;
    }

    /** Sacudida del impacto y roll de la camara al arrodillarse. */
    public static void applyCamera(class_4587 poseStack, float partialTick) {
        class_746 p = class_310.method_1551().field_1724;
        if (p == null) return;
        float kneel = kneel(p, partialTick);
        // la sacudida del impacto, que se apaga en 4 ticks
        if (shake > 0) {
            // The roll is random within ±4°, scaled by s from 1 at shake 4 down toward 0. A new
            // random value is drawn every frame.
            float s = (shake - partialTick) / SHAKE_TICKS;
            poseStack.method_22907(class_7833.field_40718.rotationDegrees((p.method_6051().method_43057() - 0.5f) * 8.0f * s));
        }
        if (kneel > 0.0f) poseStack.method_22907(class_7833.field_40718.rotationDegrees(KNEEL_ROLL * kneel));
    }

    /** Cuanto cae la camara, para las rodillas contra el piso. */
    public static class_243 cameraOffset(float partialTick) {
        class_746 p = class_310.method_1551().field_1724;
        if (p == null) return class_243.field_1353;
        float kneel = kneel(p, partialTick);
        // A full kneel lowers the camera by 0.55 blocks.
        return kneel > 0.0f ? new class_243(0.0, -KNEEL_DROP * kneel, 0.0)
                : class_243.field_1353;
    }

    /* ================= el overlay (vinietas por fase + destello) ================= */

    /** Estado del ritual del jugador local, para depurar. */
    public static String debug(float partialTick) {
        class_746 p = class_310.method_1551().field_1724;
        return p == null ? "" :
                String.format(Locale.ROOT, "tirar=%.2f rodillas=%.2f tecla=%s",
                        pull(p, partialTick), kneel(p, partialTick),
                        class_310.method_1551().field_1690.field_1904.method_1434());
    }

    private static void renderOverlay(class_332 graphics, float partialTick) {
        class_310 mc = class_310.method_1551();
        class_746 p = mc.field_1724;
        if (p == null || mc.field_1690.field_1842) return;
        int w = graphics.method_51421(), h = graphics.method_51443();

        float kneel = kneel(p, partialTick);
        float a = since(p, RitualStates.AWAKEN, partialTick);

        // Blending is enabled once for all three vignettes. It is reset at the end along with the
        // colour.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // vinieta oscura mientras se arrodilla
        if (kneel > 0.0f) {
            graphics.method_51422(0.0f, 0.0f, 0.0f, 0.7f * kneel);
            graphics.method_25290(VIGNETTE, 0, 0, 0.0f, 0.0f, w, h, w, h);
        }
        // vinieta roja en cada latido
        float beat = heartbeat(since(p, RitualStates.KNEEL, partialTick));
        if (beat > 0.0f) {
            graphics.method_51422(0.75f, 0.02f, 0.08f, 0.75f * beat);
            graphics.method_25290(VIGNETTE, 0, 0, 0.0f, 0.0f, w, h, w, h);
        }
        // al levantarse, una vinieta morada que se apaga en 20 ticks
        if (a >= 0.0f) {
            // Alpha falls from 0.6 to 0 over the first 20 ticks of phase 3.
            graphics.method_51422(0.56f, 0.42f, 0.84f, 0.6f * (1.0f - a / 20.0f));
            graphics.method_25290(VIGNETTE, 0, 0, 0.0f, 0.0f, w, h, w, h);
        }
        graphics.method_51422(1, 1, 1, 1);
        RenderSystem.disableBlend();

        if (flash > 0) {
            // flash 6 with partialTick 0 gives 127, about half opacity, fading toward 0 on the
            // last tick. The alpha is ORed with the red RGB.
            int alpha = (int) (255 * 0.5f * (flash - partialTick) / FLASH_TICKS);
            graphics.method_25294(0, 0, w, h, (Math.max(0, alpha) << 24) | 0x00B0102A);
        }
    }
}
