/*
 * Tests entities that appear and leave over time: a newly awakened stand easing out of its user,
 * stand shells and scene props timing out, and shells under attack. add spawns at height 64, 4
 * blocks along z and dx along x from the player. played matches a recorded sound by id and x
 * position.
 */
package net.evrarex.sao;

import static net.evrarex.sao.support.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.client.StandFade;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.registry.SAOEntities;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class EmergeTest {
    private static <T extends class_1297> T add(class_1299<T> type, class_3222 p, double dx) {
        T e = type.method_5883(level());
        e.method_5808(p.method_23317() + dx, 64, p.method_23321() + 4, 0, 0);
        assertTrue(level().method_8649(e));
        return e;
    }

    private static boolean played(String sound, class_1297 at) {
        return level().sounds.stream().anyMatch(s -> s.id().toString().equals(sound) && Math.abs(s.x() - at.method_23317()) < 0.01);
    }

    @Test
    void awakenedStandEasesOutOfItsUserHoldsThenIsReleased() {
        class_3222 p = player();
        // Using a stand arrow on a mob 3 blocks off awakens it. After 60 ticks the client's copy
        // of the stand has an alpha below 1.
        class_1308 mob = spawn(class_1299.field_6051, p, 3, 0);
        hold(p, JItemRegistry.STAND_ARROW.get(), 1);
        p.interactOn(mob, class_1268.field_5808);
        ticks(60);
        StandEntity<?, ?> stand = JComponentPlatformUtils.getStandComponent(mob).getStand();
        double x = p.method_23317() + 3;
        Float alpha = StandFade.alpha((StandEntity<?, ?>) GAME.client.field_1687.method_8469(stand.method_5628()), 0);
        assertTrue(alpha != null && alpha < 1);
        for (int age = 1; age <= 28; age++, ticks(1)) {
            // Cubic ease-out over 20 ticks, f = 1 - (1 - min(1, age/20))^3: at age 10, f = 1 -
            // 0.5^3 = 0.875, so x + 1.575. From age 20 to 28 it holds at x + 1.8, and y stays at
            // 64.5.
            double f = 1 - Math.pow(1 - Math.min(1, age / 20.0), 3);
            assertEquals(x + 1.8 * f, stand.method_23317(), 2e-3, "age " + age);
            assertEquals(64.5, stand.method_23318(), 1e-4);
        }
        // A tick after age 28 it is released and leaves the held spot.
        ticks(1);
        assertNotEquals(x + 1.8, stand.method_23317(), 0.1);
    }

    @Test
    void shellsCrumbleFadeAndAgeAndPropsAgeOut() {
        class_3222 p = player();
        StandShellEntity hollow = add(SAOEntities.STAND_SHELL.get(), p, 0), fading = add(SAOEntities.STAND_SHELL.get(), p, 2),
                old = add(SAOEntities.STAND_SHELL.get(), p, 4);
        class_1297 arrow = add(SAOEntities.SCENE_ARROW.get(), p, 6), baby = add(SAOEntities.GREEN_BABY.get(), p, 8);
        hollow.setStage(StandShellEntity.HOLLOW);
        fading.startFade();
        // Each entity must still exist one tick before its end and be gone on it. t counts the
        // ticks already run, so each step advances only the difference.
        int[] ends = {15, 100, 201, 301, 401};
        class_1297[] gone = {fading, hollow, arrow, baby, old};
        for (int i = 0, t = 0; i < ends.length; i++) {
            ticks(ends[i] - 1 - t);
            t = ends[i];
            assertFalse(gone[i].method_31481(), "" + t);
            ticks(1);
            assertTrue(gone[i].method_31481(), "" + t);
        }
        assertTrue(played("jcraft_sao:ger.crumble", hollow) && !played("jcraft_sao:ger.crumble", old));
    }

    @Test
    void hollowShellCrumblesOnTheThirdHitOthersOnlySpark() {
        class_3222 p = player();
        StandShellEntity hollow = add(SAOEntities.STAND_SHELL.get(), p, 0), whole = add(SAOEntities.STAND_SHELL.get(), p, 2);
        hollow.setStage(StandShellEntity.HOLLOW);
        ticks(1);
        for (int hit = 1; hit <= 3; hit++) {
            assertFalse(hollow.method_31481());
            // Both shells take 5 damage each round, 11 ticks apart. whole stays at 100 health, and
            // only hollow, cracking, is gone after the third round.
            for (StandShellEntity s : new StandShellEntity[] {hollow, whole}) s.method_5643(level().method_48963().method_48802(p), 5);
            assertEquals(100, whole.method_6032());
            ticks(11);
        }
        assertTrue(hollow.method_31481() && played("jcraft_sao:ger.crumble", hollow));
        assertFalse(whole.method_31481());
        assertTrue(played("jcraft_sao:ger.crack", hollow) && !played("jcraft_sao:ger.crack", whole));
    }
}
