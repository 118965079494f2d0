/*
 * Checks the client side of the arrow ritual and of scripted player animations on the shared
 * TestGame instance. Each test starts something on the server, or sends a RitualPacket or
 * PlayerAnimPacket to the local player. It then ticks and reads client render state: a player's
 * top keyframe animation, the camera, HUD draws and recorded entity vertices. standAlphas and
 * reach turn those vertices back into world positions by adding the camera position.
 */
package net.evrarex.sao;

import static org.junit.jupiter.api.Assertions.*;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.util.List;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.client.MenacingParticle;
import net.evrarex.sao.evolution.Evolutions;
import net.evrarex.sao.network.PlayerAnimPacket;
import net.evrarex.sao.network.RitualPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.ritual.ArrowRitual;
import net.evrarex.sao.support.TestGame;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_742;
import org.junit.jupiter.api.Test;

class ClientRitualTest {
    private static final class_310 MC = TestGame.GAME.client;

    @Test
    void piercedPlayerKneelsUnderTheCameraAndRisesWithAFadingStand() {
        class_3222 p = TestGame.GAME.player();
        // Forward stays held throughout, so the forward input reads 0 while kneeling and 1 once
        // restored; finally releases it.
        MC.field_1690.keyUp.method_23481(true);
        try {
            // One tick after an accepted pierce come the kneel animation, the first HUD fill's
            // colour (compared with its top byte masked off) and the invert post shader.
            assertTrue(ArrowRitual.pierce(p, false));
            TestGame.ticks(1);
            assertEquals("arrow_kneel", anim(MC.field_1724));
            assertEquals(0xB0102A, MC.field_1705.graphics.fills.get(0).colorFrom() & 0xFFFFFF);
            assertEquals("jcraft_sao:shaders/post/invert.json", MC.field_1773.method_3183().method_1260());
            // At 9 ticks the camera sits 0.55 below eye height and its angle is 35 degrees past
            // the player's. The bob pose is rolled 9 degrees, taken as atan2(m01, m00) of its
            // matrix.
            TestGame.ticks(8);
            var cam = MC.field_1773.method_19418();
            assertEquals(-0.55, cam.method_19326().field_1351 - MC.field_1724.method_23320(), 1e-4);
            assertEquals(35, cam.method_19329() - MC.field_1724.method_36455(), 1e-4);
            var m = MC.field_1773.bobPose.method_23760().method_23761();
            assertEquals(9, Math.toDegrees(Math.atan2(m.m01(), m.m00())), 1e-3);
            assertEquals(0.7f, MC.field_1705.graphics.blits.get(0).a());
            assertEquals(0f, MC.field_1724.field_3913.field_3905);
            // At 25 ticks the rise plays, every stand vertex shares alpha 12 in the translucent
            // type, and two menacing particles exist.
            TestGame.ticks(16);
            assertEquals("arrow_rise", anim(MC.field_1724));
            assertEquals(List.of(12), standAlphas(p, "entity_translucent"));
            assertEquals(2, MC.field_1713.particles.stream().filter(MenacingParticle.class::isInstance).count());
            TestGame.ticks(20);
            assertEquals(1f, MC.field_1724.field_3913.field_3905);
            assertEquals(0, cam.method_19326().field_1351 - MC.field_1724.method_23320(), 1e-4);
            assertEquals(List.of(255), standAlphas(p, "entity_cutout_no_cull"));
        } finally {
            // Runs even after a failed assertion, since later tests reuse this player; one tick
            // lets the client see the cleared stand.
            MC.field_1690.keyUp.method_23481(false);
            var stands = JComponentPlatformUtils.getStandComponent(p);
            Evolutions.removeStand(stands);
            stands.setType(null);
            p.method_6012();
            TestGame.ticks(1);
        }
    }

    @Test
    void endingThePhaseCutsOnlyThePull() {
        class_3222 other = TestGame.player();
        TestGame.ticks(1);
        class_742 copy = (class_742) MC.field_1687.method_8469(other.method_5628());
        // Phase 0 clears the pull, but phase 0 after phase 3 leaves the rise playing.
        phase(other, 1);
        assertEquals("arrow_pull", anim(copy));
        phase(other, 0);
        assertNull(anim(copy));
        phase(other, 3);
        phase(other, 0);
        assertEquals("arrow_rise", anim(copy));
    }

    @Test
    void madeInHeavenArchLeansTheBodyBackAndLandsUpright() {
        class_3222 other = TestGame.player();
        TestGame.ticks(1);
        // Reach is the farthest cutout vertex within 6 blocks horizontally. Leaning back in the
        // arch stretches it to 1.8, and landing returns it to the upright value.
        double upright = reach(other);
        SAONetwork.sendTo(TestGame.GAME.player(), new PlayerAnimPacket(other.method_5628(), "mih_arch"));
        TestGame.ticks(40);
        assertEquals(1.8, reach(other), 0.01);
        SAONetwork.sendTo(TestGame.GAME.player(), new PlayerAnimPacket(other.method_5628(), "mih_land"));
        TestGame.ticks(12);
        assertEquals(upright, reach(other), 1e-4);
    }

    private static void phase(class_3222 p, int phase) {
        SAONetwork.sendTo(TestGame.GAME.player(), new RitualPacket(p.method_5628(), phase));
        TestGame.ticks(1);
    }

    /**
     * Null when the top layer is missing or is not a keyframe player, which is how a cleared phase
     * shows.
     */
    private static String anim(class_742 player) {
        return PlayerAnimationAccess.getPlayerAnimLayer(player).getTopAnimation() instanceof KeyframeAnimationPlayer a ? a.getData().name() : null;
    }

    /**
     * Alphas are made distinct, so one element means the whole stand near user is drawn at a
     * single alpha.
     */
    private static List<Integer> standAlphas(class_1297 user, String type) {
        var c = MC.field_1773.method_19418().method_19326();
        return MC.field_1773.entityBuffers.buffers.values().stream()
                .filter(r -> r.type.name().equals(type) && r.type.texture().method_12832().contains("/stands/"))
                .flatMap(r -> r.vertices.stream())
                .filter(v -> Math.hypot(v.x() + c.field_1352 - user.method_23317(), v.z() + c.field_1350 - user.method_23321()) < 6)
                .map(v -> v.a()).distinct().toList();
    }

    private static double reach(class_1297 e) {
        var c = MC.field_1773.method_19418().method_19326();
        return MC.field_1773.entityBuffers.vertices("entity_cutout_no_cull", null).stream()
                .mapToDouble(v -> Math.hypot(v.x() + c.field_1352 - e.method_23317(), v.z() + c.field_1350 - e.method_23321()))
                .filter(d -> d < 6).max().orElse(0);
    }
}
