package net.evrarex.sao.evolution;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

/**
 * Escena de evolución a Made in Heaven: la cáscara queda atrás y se funde,
 * y el jugador levita, sube, flota en lo alto y vuelve a bajar.
 */
public final class MadeInHeavenScene extends EvolutionScene {

    private static final int RISE = 40;    // 2 s de subida
    private static final int HOVER = 40;   // flotando en lo alto
    private static final int FALL = 30;    // bajada hasta el suelo
    /** Altura máxima del float sobre el suelo. */
    public static final double HEIGHT = 6.0;
    /** Total del float de Made in Heaven. */
    public static final int FLOAT_TICKS = RISE + HOVER + FALL;
    /** Tick en que arranca el float (arch y halo). */
    private static final int T_FLOAT = 8;
    /**
     * Landing falls on tick 8 + 110 = 118. That is 6 ticks before evolveAt() (124), so the player
     * is down and the effect removed before evolving.
     */
    private static final int T_LAND = T_FLOAT + FLOAT_TICKS;

    MadeInHeavenScene(class_3222 player, StandType from, StandType target, class_1799 refund) {
        super(player, from, target, refund);
    }

    /** Altura relativa sobre el suelo en el tick t del float. */
    public static double height(float t) {
        // Rise: t = 0..40 goes from 0 to 6 blocks. At t = 20, ease(0.5) = 0.5, giving 3.0.
        if (t <= RISE) return HEIGHT * ease(t / RISE);
        if (t <= RISE + HOVER) {
            // leve oscilación en lo alto
            return HEIGHT + 0.3 * class_3532.method_15374((t - RISE) / HOVER * (float) Math.PI);
        }
        // Fall: t = 80..110 goes from 6 back to 0. Past 110, ease clamps to 1, so height stays 0.
        return HEIGHT * (1.0 - ease((t - RISE - HOVER) / FALL));
    }

    /** Curva smoothstep (ease-in-out). */
    private static double ease(float x) {
        x = class_3532.method_15363(x, 0f, 1f);
        // Zero slope at 0 and 1, so the float starts and stops without a jump. ease(0.5) = 0.5 *
        // 0.5 * 2 = 0.5.
        return x * x * (3f - 2f * x);
    }

    /**
     * 124 + 10 = 134 ticks in all, leaving 10 ticks after evolving.
     */
    @Override protected int length() { return evolveAt() + 10; }

    @Override protected int evolveAt() { return 124; }

    @Override
    protected void tick(int t) {
        if (t == 0) {
            spawnShell(StandShellEntity.STYLE_MOON);   // la cáscara queda atrás y se funde en T_FLOAT
            particles(class_2398.field_11207, inHand(), 20, 0.15, 0.05);
            sound(SAOSounds.EVO_WORD.get(), 0.5f, 0.7f);
        }
        if (t == T_FLOAT) {
            anim("mih_arch");
            if (shell != null) shell.startFade();
            impact(0x60E8FF);
            fx(EvolutionFxPacket.FLOAT, 0);
            // The effect lasts 120 ticks, longer than the 110-tick float. It is removed by hand at
            // T_LAND instead of waiting for it to expire.
            player.method_6092(new class_1293(class_1294.field_5902, 120, 0, true, false, false));
            sound(SAOSounds.EVO_HEAVEN.get(), 1f, 1.2f);
        }
        // Tick 88 is f = 80 = RISE + HOVER, the first tick of the descent.
        if (t == T_FLOAT + RISE + HOVER) fx(EvolutionFxPacket.SKY, 60);
        if (t == T_LAND) {
            anim("mih_land");
            player.method_6016(class_1294.field_5902);
        }

        // Durante el float: corriente de almas que sube y ráfagas desde el pecho.
        if (t >= T_FLOAT && t <= T_LAND) {
            player.method_38785();
            class_5819 random = player.method_6051();
            int f = t - T_FLOAT;
            // sube la corriente de almas alrededor durante la subida
            if (f < RISE) {
                for (int i = 0; i < 2; i++) {
                    double x = player.method_23317() + (random.method_43058() - 0.5) * 6;
                    double z = player.method_23321() + (random.method_43058() - 0.5) * 6;
                    level().method_14199(i == 0 ? class_2398.field_11207
                                    : class_2398.field_23190, x, player.method_23318() - 2, z,
                            0, 0, 1, 0, 0.25 + 0.1 * random.method_43058());
                }
            }
            // ráfaga radial alrededor del jugador, que crece conforme avanza el float
            if (f >= RISE / 2 && f < RISE + HOVER) {
                // Burst origin is 1 block above the feet, following the player's current height.
                class_243 c = player.method_19538().method_1031(0, 1.0, 0);
                // Runs for f = 20..79. (f - 20) / 8 grows 0..7 but is capped at 6, so each tick
                // spawns 2 to 8 particles. The maximum is reached at f = 68.
                int copies = 2 + Math.min(6, (f - RISE / 2) / 8);
                for (int i = 0; i < copies; i++) {
                    class_243 d = new class_243(random.method_43059(), random.method_43059(),
                            random.method_43059()).method_1029();
                    level().method_14199(class_2398.field_11207,
                            c.field_1352, c.field_1351, c.field_1350, 0,
                            d.field_1352, d.field_1351, d.field_1350, 0.35);
                }
            }
        }
    }

    @Override
    protected class_243[] emergePath(StandShellEntity shell) {
        // el Stand aparece detrás del jugador
        class_243 back = class_243.method_1030(0, player.method_36454()).method_1021(-1.5);
        // Start at the player, end 1.5 blocks opposite the facing direction. The third entry
        // carries the yaw in its x component.
        return new class_243[]{player.method_19538(), player.method_19538().method_1019(back),
                new class_243(player.method_36454(), 0, 0)};
    }

    @Override
    protected void onEvolved() {
        // lo que queda de la cáscara se lo lleva el tiempo
        particles(class_2398.field_11207,
                player.method_19538().method_1031(0, 1.25, 0), 60, 0.3, 0.35);
        super.onEvolved();
        sound(SAOSounds.EVO_HEAVEN.get(), 1f, 1.4f);
        fx(EvolutionFxPacket.FLASH, EvolutionFxPacket.flash(0xBDF6FF, 6, false));
    }
}
