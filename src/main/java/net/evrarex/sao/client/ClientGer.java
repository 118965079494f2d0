/*
 * Registers the shell renderer and drives two timed full-screen tints on the client. onFx arms a
 * countdown from a GerFx event, the post-tick handler counts it down to zero, and the HUD handler
 * fills the screen with a colour whose alpha follows the remaining ticks. The two counters are
 * static and shared between these three handlers.
 */
package net.evrarex.sao.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.evrarex.sao.network.GerFxPacket;
import net.evrarex.sao.registry.SAOEntities;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Client-side render + FX handlers for Requiem / the Ger shell. */
public final class ClientGer {

    private static final int SILENCE_TICKS = 30;
    private static final int FLASH_TICKS = 10;

    private static int silence;
    private static int flash;

    private ClientGer() {}

    public static void register() {
        EntityRendererRegistry.register(SAOEntities.STAND_SHELL, ShellRenderer::new);

        ClientTickEvent.CLIENT_POST.register(mc -> {
            // The counters freeze while method_1493 reports true, so an overlay resumes where it
            // stopped.
            if (!mc.method_1493()) {
                silence = Math.max(0, silence - 1);
                flash = Math.max(0, flash - 1);
            }
        });
        ClientGuiEvent.RENDER_HUD.register(ClientGer::renderOverlay);
    }

    // ---- GerFx ----

    public static void onFx(int event) {
        // SILENCE is sent at the arrow drop and FLASH at the burst. Any other value is ignored.
        class_310 mc = class_310.method_1551();
        if (event == GerFxPacket.SILENCE) {
            mc.method_1483().method_4881();
            silence = SILENCE_TICKS;
        } else if (event == GerFxPacket.FLASH) {
            flash = FLASH_TICKS;
        }
    }

    // ---- Overlays ----

    private static void renderOverlay(class_332 g, float partialTick) {
        // When this option flag is set, nothing is drawn, but the counters keep running.
        if (class_310.method_1551().field_1690.field_1842) {
            return;
        }
        int w = g.method_51421();
        int h = g.method_51443();
        if (silence > 0) {
            // The divisor is 8, so s stays at 1 until silence drops below 8 and then fades: at
            // silence 4 with no partial tick, s is 0.5 and alpha is 57, against 114 at full
            // strength.
            float s = Math.min(1f, (silence - partialTick) / (float) (SILENCE_TICKS - 22));
            int a = (int) (0.45f * 255f * s);
            g.method_25294(0, 0, w, h, (a << 24) | 0x6E6A66);
        }
        if (flash > 0) {
            // No cap is needed because flash starts at FLASH_TICKS, so alpha is 216 at 10 and 108
            // at 5, and the alpha byte is shifted above the fixed RGB constant.
            float f = (flash - partialTick) / (float) FLASH_TICKS;
            int a = (int) (0.85f * 255f * f);
            g.method_25294(0, 0, w, h, (a << 24) | 0xFFF6D8);
        }
    }
}
