/*
 * Tests evolution scenes that start when an evolution item is used on a matching stand user, in
 * place of JCraft's immediate evolution. PAIRS gives each item, the stand it works on, the result
 * and the tick of the swap. inScene detects a running scene by effect field_5909 at amplifier 10.
 * The tests cover exact timing, the quick repeat for awakened targets, refunds when a scene is
 * interrupted and refusals before one starts; each player is removed with leave at the end.
 */
package net.evrarex.sao;

import static net.arna.jcraft.api.registry.JItemRegistry.*;
import static net.arna.jcraft.api.registry.JStandTypeRegistry.*;
import static net.evrarex.sao.support.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Supplier;

import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.support.TestGame;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

public class EvolutionTest {
    /**
     * from is expected up to tick at - 1 after the use, and to exactly at tick at.
     */
    private record Pair(Supplier<? extends class_1792> item, Supplier<StandType> from, Supplier<StandType> to, int at) {}

    /**
     * LIVING_ARROW and DIOS_DIARY each appear twice, so the stand held picks the evolution.
     */
    private static final List<Pair> PAIRS = List.of(
            new Pair(REQUIEM_ARROW, GOLD_EXPERIENCE, GOLD_EXPERIENCE_REQUIEM, 70),
            new Pair(LIVING_ARROW, KILLER_QUEEN, KILLER_QUEEN_BITES_THE_DUST, 59),
            new Pair(LIVING_ARROW, STAR_PLATINUM, STAR_PLATINUM_THE_WORLD, 61),
            new Pair(DIOS_DIARY, THE_WORLD, THE_WORLD_OVER_HEAVEN, 154),
            new Pair(DIOS_DIARY, C_MOON, MADE_IN_HEAVEN, 124),
            new Pair(GREEN_BABY, WHITE_SNAKE, C_MOON, 108),
            new Pair(DIARY_PAGE, SHADOW_THE_WORLD, THE_WORLD, 54));

    private static class_1269 use(class_3222 p, Supplier<? extends class_1792> item) {
        hold(p, item.get(), 1);
        return p.useItem(class_1268.field_5808);
    }

    private static boolean inScene(class_3222 p) {
        class_1293 slow = p.method_6112(class_1294.field_5909);
        // Any other amplifier, or no effect, counts as no scene.
        return slow != null && slow.method_5578() == 10;
    }

    private static class_2487 awakened(String id) {
        // One key set to true, in the shape the AWAKENED compound is read per stand id.
        class_2487 tag = new class_2487();
        tag.method_10556(id, true);
        return tag;
    }

    @Test
    void usingTheItemOnItsStandStartsTheSceneInsteadOfJCraftsEvolution() {
        class_3222 p = standUser(GOLD_EXPERIENCE);
        // The use succeeds and takes the item, but the stand stays unevolved and unsummoned during
        // the scene. A second use is ignored, and its item stays in hand.
        assertEquals(class_1269.field_5812, use(p, REQUIEM_ARROW));
        assertSame(GOLD_EXPERIENCE.get(), stands(p).getType());
        assertTrue(inScene(p));
        assertNull(stands(p).getStand());
        assertTrue(p.method_6047().method_7960());
        use(p, REQUIEM_ARROW);
        assertEquals(1, p.method_6047().method_7947());
        assertSame(GOLD_EXPERIENCE.get(), stands(p).getType());
        leave(p);
    }

    @Test
    void eachPairPlaysItsSceneToItsEvolutionTick() {
        for (Pair e : PAIRS) {
            class_3222 p = standUser(e.from);
            use(p, e.item);
            ticks(e.at - 1);
            // The message is the target id, so a failing pair is named.
            assertSame(e.from.get(), stands(p).getType(), e.to.get().getId().toString());
            ticks(1);
            String to = e.to.get().getId().toString();
            assertSame(e.to.get(), stands(p).getType(), to);
            assertSame(e.to.get(), stands(p).getStand().getStandType());
            class_2487 data = PlayerData.get(p);
            // List type 10 reads the chain as compounds. Expected: one entry from→to, the result
            // marked awakened and STANDLESS absent.
            class_2499 chain = data.method_10554(PlayerData.EVO_CHAIN, 10);
            assertEquals(1, chain.size(), to);
            assertEquals(e.from.get().getId().toString(), chain.method_10602(0).method_10558("from"));
            assertEquals(to, chain.method_10602(0).method_10558("to"));
            assertTrue(data.method_10562(PlayerData.AWAKENED).method_10577(to), to);
            assertFalse(p.method_6059(JStatusRegistry.STANDLESS.get()), to);
            leave(p);
        }
    }

    @Test
    void quickRepeatPlaysTheShortSceneForAnAwakenedTarget() {
        class_3222 page = standUser(SHADOW_THE_WORLD), ger = standUser(GOLD_EXPERIENCE), off = standUser(SHADOW_THE_WORLD);
        // page and off have The World awakened, and ger has GER_AWAKENED. off starts before
        // QUICK_REPEAT is on, so it plays the full scene and has not evolved when the short ones
        // finish at 30 ticks.
        for (class_3222 p : List.of(page, off)) PlayerData.get(p).method_10566(PlayerData.AWAKENED, awakened("jcraft:the_world"));
        PlayerData.get(ger).method_10556(PlayerData.GER_AWAKENED, true);
        use(off, DIARY_PAGE);
        SAOConfig.QUICK_REPEAT.setValue(true);
        try {
            use(page, DIARY_PAGE);
            use(ger, REQUIEM_ARROW);
            ticks(29);
            assertSame(SHADOW_THE_WORLD.get(), stands(page).getType());
            ticks(1);
            assertSame(THE_WORLD.get(), stands(page).getType());
            assertSame(GOLD_EXPERIENCE_REQUIEM.get(), stands(ger).getType());
            assertSame(SHADOW_THE_WORLD.get(), stands(off).getType());
        } finally {
            SAOConfig.resetToDefaults();
            List.of(page, ger, off).forEach(TestGame::leave);
        }
    }

    @Test
    void deathQuitAndDimensionChangeRefundTheItemButALostDecoyDoesNot() {
        class_3222 dead = standUser(GOLD_EXPERIENCE), quit = standUser(SHADOW_THE_WORLD), moved = standUser(SHADOW_THE_WORLD),
                robbed = standUser(SHADOW_THE_WORLD);
        use(dead, REQUIEM_ARROW);
        List.of(quit, moved, robbed).forEach(p -> use(p, DIARY_PAGE));
        // Five ticks in: dead dies, quit leaves, moved changes dimension, and the DIARY_PAGE item
        // entities near robbed are discarded.
        ticks(5);
        dead.method_5643(dead.method_48923().fall(), 1000);
        server().method_3760().remove(quit);
        moved.changeDimension(server().method_3847(class_1937.field_25180));
        level().method_8390(class_1542.class, robbed.method_5829().method_1014(3),
                e -> e.method_6983().method_7909() == DIARY_PAGE.get()).forEach(class_1542::method_31472);
        ticks(1);
        // dead's arrow is dropped as one item near the body. quit and moved get the page back, and
        // moved's scene ends. robbed gets nothing, its scene ends, and 60 ticks on it has not
        // evolved.
        assertEquals(1, level().method_8390(class_1542.class, dead.method_5829().method_1014(2),
                e -> e.method_6983().method_7909() == REQUIEM_ARROW.get()).size());
        assertEquals(1, count(quit, DIARY_PAGE));
        assertEquals(1, count(moved, DIARY_PAGE));
        assertFalse(inScene(moved));
        assertEquals(0, count(robbed, DIARY_PAGE));
        assertFalse(inScene(robbed));
        ticks(60);
        assertSame(SHADOW_THE_WORLD.get(), stands(robbed).getType());
        List.of(dead, quit, moved, robbed).forEach(TestGame::leave);
    }

    @Test
    void standlessCooldownAndATakenTargetAreRefused() {
        class_3222 p = standUser(GOLD_EXPERIENCE);
        p.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), 100, 0, false, false, false));
        // STANDLESS, then an item cooldown, each refuse the use quietly: no scene, item kept,
        // stand unchanged, empty action bar.
        use(p, REQUIEM_ARROW);
        p.method_6016(JStatusRegistry.STANDLESS.get());
        p.method_7357().method_7906(REQUIEM_ARROW.get(), 100);
        p.useItem(class_1268.field_5808);
        assertFalse(inScene(p));
        assertEquals(1, p.method_6047().method_7947());
        assertSame(GOLD_EXPERIENCE.get(), stands(p).getType());
        assertTrue(p.actionBar.isEmpty());
        p.method_7357().method_7906(REQUIEM_ARROW.get(), 0);
        // Once another player holds the result, it is taken, and the refusal names it.
        class_3222 holder = standUser(GOLD_EXPERIENCE_REQUIEM);
        p.useItem(class_1268.field_5808);
        assertEquals("Gold Experience Requiem is already taken.", last(p.actionBar));
        assertFalse(inScene(p));
        assertEquals(1, p.method_6047().method_7947());
        List.of(p, holder).forEach(TestGame::leave);
    }
}
