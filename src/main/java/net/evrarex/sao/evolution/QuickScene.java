package net.evrarex.sao.evolution;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.joml.Vector3f;

/**
 * Escena corta de evolución: la cáscara se agrieta (o sube de etapa) en tres
 * pasos y estalla en el color del camino.
 */
final class QuickScene extends EvolutionScene {

    /** Tick del estallido, 1.5 s. */
    private static final int BURST = 30;
    /**
     * Runs 10 ticks past the burst.
     */
    private static final int END = 40;

    private final int style;
    private final int color;
    private final class_2390 dust;

    QuickScene(class_3222 player, StandType from, StandType target, class_1799 refund,
               int style, int color) {
        super(player, from, target, refund);
        this.style = style;
        this.color = color;
        // Unpacks 0xRRGGBB into 0..1 channels. For example, 0xFF8000 gives (1.0, 0.502, 0.0). Bits
        // above 24 are ignored.
        dust = new class_2390(new Vector3f(
                (color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f,
                (color & 0xFF) / 255f), 1.4f);
    }

    @Override protected int length() { return END; }
    @Override protected int evolveAt() { return BURST; }

    @Override
    protected void tick(int t) {
        if (t == 0) {
            spawnShell(style);
            impact(color);
            sound(SAOSounds.ARROW_HUM.get(), 0.7f, 1.2f);
        } else if (t == 6) {
            // Three steps at 6, 14 and 22, eight ticks apart, all before the burst at 30.
            stage(1);
        } else if (t == 14) {
            stage(2);
        } else if (t == 22) {
            stage(3);
            sound(SAOSounds.ARROW_HUM.get(), 1f, 0.8f);
        }
        // chispas sobre el pecho de la cáscara hasta el estallido
        if (t > 0 && t < BURST && t % 4 == 0 && shell != null) {
            // Ticks 4, 8, …, 28 give seven spark bursts, and none once the shell is gone.
            class_243 chest = shellChest();
            level().method_14199(class_2398.field_11207,
                    chest.field_1352, chest.field_1351, chest.field_1350, 2, 0.25, 0.45, 0.25, 0.04);
        }
    }

    private void stage(int stage) {
        // With no shell, style 6 gives neither stage change nor sound. The other styles always
        // call crack.
        if (style == StandShellEntity.STYLE_LIGHTEN) {   // estilo 6: la cáscara sube de etapa en vez de agrietarse
            if (shell != null) {
                shell.setStage(stage);
                sound(SAOSounds.ARROW_HUM.get(), 0.6f, 0.9f + 0.15f * stage);
            }
        } else {
            crack(stage);
        }
    }

    @Override
    protected void onEvolved() {
        // estallido del color del camino; con el estilo 0 la cáscara pasa a la
        // etapa 4 y la escena la suelta
        if (shell != null) {
            class_243 c = shell.method_19538().method_1031(0, 1.1, 0);
            particles(dust, c, 60, 0.4, 0.0);
            particles(class_2398.field_11207, c, 40, 0.1, 0.3);
            // Done before super.onEvolved(), which therefore sees shell as null for style 0.
            if (style == StandShellEntity.STYLE_GOLD) { shell.setStage(StandShellEntity.HOLLOW); shell = null; }
        }
        super.onEvolved();
        sound(SAOSounds.GER_BURST.get(), 1f, 1f);
        fx(EvolutionFxPacket.FLASH, color);
    }
}
