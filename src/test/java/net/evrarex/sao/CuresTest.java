/*
 * Tests the ways a stand fever is shortened or cured: sleep, killing stand users, and milk, which
 * must leave both fevers in place. Fevers come from the /jcraft_sao_test command, and left reads a
 * fever's remaining ticks. cure removes both fevers at the end, so nothing carries into tests
 * sharing the server.
 */
package net.evrarex.sao;

import static net.evrarex.sao.support.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.entity.damage.JDamageSources;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.fever.FeverStates;
import net.evrarex.sao.registry.SAOEffects;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_269;
import net.minecraft.class_270;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CuresTest {
    private static final MinecraftServer SERVER = server();
    private static final class_1291 FEVER = SAOEffects.STAND_FEVER.get(), REQUIEM = SAOEffects.REQUIEM_FEVER.get();

    @AfterEach
    void reset() {
        SAOConfig.resetToDefaults();
    }

    @Test
    void aNightsSleepHalvesTheFeverLeft() {
        class_3222 p = player(), awake = player();
        // A 3 minute fever is 3600 ticks and sits in stage 2 after 1300. awake is a spectator,
        // which the sleep call skips, so it serves as an awake control.
        SAOConfig.FEVER_MINUTES.setValue(3);
        run(p, "/jcraft_sao_test fever");
        run(awake, "/jcraft_sao_test fever");
        awake.setSpectator(true);
        ticks(1300);
        assertEquals(2, FeverStates.get(p).stage());
        int left = left(p, FEVER);
        level().method_18456().stream().filter(x -> !x.method_7325()).forEach(class_1309::startSleeping);
        // Steps one tick at a time until p wakes, capped at 200 ticks.
        for (int i = 0; i < 200 && p.method_6113(); i++) ticks(1);
        // 100 ticks asleep, then halved at wake-up, then one more tick
        assertEquals((left - 100) / 2 - 1, left(p, FEVER));
        assertEquals(3, FeverStates.get(p).stage());
        // Worked case: with 2300 left, p ends at (2300 - 100) / 2 - 1 = 1099, while awake ends at
        // 2199.
        assertEquals(left - 101, left(awake, FEVER));
        awake.setSpectator(false);
        cure(p, awake);
    }

    @Test
    void killingAStandUserCutsOrCuresTheKillersFever() {
        class_3222 k = player(), foe = player(), mate = player(), standless = player(), last = player();
        class_269 scoreboard = SERVER.method_3845();
        // mate shares k's team, so its death can be shown not to count.
        class_270 team = scoreboard.addPlayerTeam("fever-" + k.method_5820());
        scoreboard.addPlayerToTeam(k.method_5820(), team);
        scoreboard.addPlayerToTeam(mate.method_5820(), team);
        run(k, "/jcraft_sao_test fever");
        ticks(1);
        int left = left(k, FEVER);
        // A direct attack by k; killing a stand user with it takes 2400 ticks, two minutes, off
        // the fever.
        class_1282 hit = k.method_48923().method_48802(k);
        kill(foe, JStandTypeRegistry.STAR_PLATINUM.get(), hit);
        assertEquals(left - 2400, left(k, FEVER));
        assertEquals("The kill eased your fever.", last(k.actionBar));
        ticks(1);
        // the cut shortens the fever without moving it on
        assertTrue(FeverStates.get(k).progress() < 0.01);
        left = left(k, FEVER);
        kill(mate, JStandTypeRegistry.STAR_PLATINUM.get(), hit);
        // Neither a teammate with a stand nor a standless victim changes what is left.
        kill(standless, null, hit);
        assertEquals(left, left(k, FEVER));
        // The cut is raised to 30 minutes and the kill is dealt through a stand damage source from
        // k's summoned stand. The fever is then removed and the message says cured.
        SAOConfig.KILL_CURE_MINUTES.setValue(30);
        setStand(k, JStandTypeRegistry.THE_WORLD.get());
        kill(last, JStandTypeRegistry.STAR_PLATINUM.get(), JDamageSources.create(level(), JDamageSources.STAND, JCraft.summon(level(), k)));
        assertFalse(k.method_6059(FEVER));
        assertEquals("The kill cured your fever.", last(k.actionBar));
        setStand(k, null);
    }

    @Test
    void milkClearsOtherEffectsButLeavesBothFevers() {
        class_3222 p = player(), q = player();
        run(p, "/jcraft_sao_test fever");
        run(q, "/jcraft_sao_test requiem");
        for (class_3222 drinker : new class_3222[] {p, q}) {
            // A second effect on each drinker shows that milk clears ordinary effects while the
            // fever stays.
            drinker.method_6092(new class_1293(class_1294.field_5911, 600, 0, false, true, true));
            hold(drinker, class_1802.field_8103, 1);
            drinker.useItem(class_1268.field_5808);
        }
        // 33 ticks covers the drinking; afterwards p holds field_8550 in place of the drink.
        ticks(33);
        assertTrue(p.method_6059(FEVER) && q.method_6059(REQUIEM));
        assertFalse(p.method_6059(class_1294.field_5911) || q.method_6059(class_1294.field_5911));
        assertSame(class_1802.field_8550, p.method_6047().method_7909());
        cure(p, q);
    }

    private static int left(class_3222 player, class_1291 fever) {
        return player.method_6112(fever).method_5584();
    }

    private static void setStand(class_3222 player, StandType type) {
        JComponentPlatformUtils.getStandComponent(player).setType(type);
    }

    /**
     * The victim is removed from the player list afterwards, so dead players do not linger on the
     * shared server.
     */
    private static void kill(class_3222 victim, StandType type, class_1282 source) {
        setStand(victim, type);
        victim.method_5643(source, 1000);
        assertTrue(victim.method_29504());
        SERVER.method_3760().remove(victim);
    }

    private static void cure(class_3222... players) {
        for (class_3222 player : players) {
            player.method_6016(FEVER);
            player.method_6016(REQUIEM);
        }
    }
}
