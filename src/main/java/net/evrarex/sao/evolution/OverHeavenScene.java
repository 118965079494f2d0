package net.evrarex.sao.evolution;

import java.util.ArrayList;
import java.util.List;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.registry.SAOEntities;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Escena de evolución a Over Heaven: el jugador lee el diario que flota frente
 * a él, una línea por vez, mientras sus páginas giran alrededor. Luego llega el
 * blanco, la cáscara se agrieta y la evolución cierra con un anillo de luz.
 */
public final class OverHeavenScene extends EvolutionScene {

    /** Líneas que "lee" el libro antes del corte. */
    public static final int DIARY_LINES = 5;
    /** Ticks entre línea y línea. */
    public static final int LINE_EVERY = 22;
    public static final int T_FIRST = 14;
    /**
     * Lines are shown at ticks 14, 36, 58, 80 and 102. The white comes 22 ticks after the last
     * one.
     */
    private static final int T_HEAVEN = T_FIRST + DIARY_LINES * LINE_EVERY; // 124
    private static final int HEAVEN_TICKS = 30;   // 1.5 s de blanco

    // páginas que salen volando del diario
    private static final int PAGES = 12;
    /**
     * Pages leave at ticks 80, 83, …, 113. That is twelve pages, all out before T_HEAVEN (124).
     */
    private static final int T_PAGES = 80;
    private static final int PAGE_EVERY = 3;

    private GreenBabyEntity diary;
    private final List<class_1542> pages = new ArrayList<>();
    private final List<Integer> pageBorn = new ArrayList<>();

    OverHeavenScene(class_3222 player, StandType from, StandType target, class_1799 refund) {
        super(player, from, target, refund);
    }

    /** Posición del libro frente a los ojos. */
    public static class_243 bookPos(class_243 eyes, float yaw) {
        class_243 look = class_243.method_1030(0, yaw);
        // 0.62 blocks ahead along the yaw and 0.28 below eye height, at zero pitch. Looking up or
        // down does not move the book.
        return eyes.method_1019(look.method_1021(0.62)).method_1031(0, -0.28, 0);
    }

    @Override protected int length() { return evolveAt() + 10; }

    /**
     * 124 + 30 = 154. length() is then 164, and the ring after evolving uses those last 10 ticks.
     */
    @Override protected int evolveAt() { return T_HEAVEN + HEAVEN_TICKS; }

    @Override
    protected void tick(int t) {
        if (t == 0) {
            anim("oh_read");
            spawnShell(StandShellEntity.STYLE_WHITE);
            // el diario flota frente a los ojos del jugador
            GreenBabyEntity book = SAOEntities.DIARY_BOOK.get().method_5883(level());
            // If the entity can't be created, diary stays null. Every later use falls back to
            // inHand() or skips the book.
            if (book != null) {
                diary = spawnProp(book, bookPos(player.method_33571(),
                        player.method_36454()), player.method_36454());
                diary.setHolder(player.method_5628());
            }
            fx(EvolutionFxPacket.DIARY, -1);
            sound(SAOSounds.EVO_WORD.get(), 0.4f, 0.5f);
        } else if (t < T_HEAVEN) {
            // El libro se sostiene frente a los ojos hasta el blanco.
            if (diary != null) diary.method_33574(bookPos(player.method_33571(), player.method_36454()));
            // una línea cada LINE_EVERY ticks
            int line = (t - T_FIRST) / LINE_EVERY;
            // Tick 0 is excluded by the else-if, so only 14, 36, 58, 80 and 102 match. The guard
            // on t keeps early ticks from truncating to line 0.
            if (t >= T_FIRST && (t - T_FIRST) % LINE_EVERY == 0 && line < DIARY_LINES) {
                fx(EvolutionFxPacket.DIARY, line);
                sound(SAOSounds.EVO_WORD.get(), 0.4f, 0.6f);
            }
        }

        // flyPages stops at t < T_HEAVEN, so no page is added after this cleanup.
        if (t == T_HEAVEN) {
            // el torbellino se rinde — las hojas se deshacen junto al blanco
            for (class_1542 page : pages) {
                particles(class_2398.field_11207, page.method_19538(), 4, 0.1, 0.04);
                particles(class_2398.field_11240, page.method_19538(), 2, 0.05, 0.01);
                page.method_31472();
            }
            // Emptied so nothing keeps the discarded pages.
            pages.clear();
            // y el libro también se deshace
            particles(class_2398.field_11207,
                    diary != null ? diary.method_19538() : inHand(), 20, 0.15, 0.05);
            if (diary != null) { diary.method_31472(); diary = null; }
            anim("dio_pose");
            impact(0xFFFFFF);
            fx(EvolutionFxPacket.HEAVEN, HEAVEN_TICKS);
            sound(SAOSounds.EVO_HEAVEN.get(), 1f, 1f);
            // Cracks land at 124, 134 and 144, all before evolving at 154.
            crack(1);
        }
        if (t == T_HEAVEN + 10) crack(2);
        if (t == T_HEAVEN + 20) crack(3);

        // Runs after the T_HEAVEN cleanup, but its range ends at 123, so the two never meet on the
        // same tick.
        if (t >= T_PAGES && t < T_HEAVEN) flyPages(t);

        // anillo que se expande desde los pies tras la evolución
        if (t > evolveAt() && t <= evolveAt() + 10) {
            // Ticks 155..164: the radius grows 0.6 → 6.0 and points 6 → 60. Points stay about 0.63
            // blocks apart, and n is never 0.
            double r = 0.6 * (t - evolveAt());
            int n = (int) (10 * r);
            for (int i = 0; i < n; i++) {
                double a = 2 * Math.PI * i / n;
                level().method_14199(class_2398.field_11207,
                        player.method_23317() + Math.cos(a) * r, player.method_23318() + 0.1,
                        player.method_23321() + Math.sin(a) * r, 0,
                        Math.cos(a), 0, Math.sin(a), 0.05);
            }
        }
        // partículas que caen sobre la cáscara desde el blanco hasta la evolución
        if (t >= T_HEAVEN && t < evolveAt() && t % 2 == 0) {
            // Even ticks 124..152, while the shell waits for the burst.
            class_243 c = shellChest();
            level().method_14199(class_2398.field_11207,
                    c.field_1352, c.field_1351 + 3, c.field_1350, 0, 0, -1, 0, 0.25);
            level().method_14199(class_2398.field_11207,
                    c.field_1352 + (player.method_6051().method_43058() - 0.5) * 2, c.field_1351 + 3.5,
                    c.field_1350 + (player.method_6051().method_43058() - 0.5) * 2,
                    0, 0, -1, 0, 0.3);
        }
    }

    /** Suelta las páginas del diario y las hace girar alrededor del jugador. */
    private void flyPages(int t) {
        // Spawning is keyed to ticks since T_PAGES and capped at PAGES.
        if (pages.size() < PAGES && (t - T_PAGES) % PAGE_EVERY == 0) {
            class_243 from = diary != null ? diary.method_19538() : inHand();
            class_1542 page = new class_1542(level(), from.field_1352, from.field_1351, from.field_1350,
                    new class_1799(class_1802.field_8407), 0, 0, 0);
            page.method_6989();
            page.method_5875(true);
            page.method_5684(true);   // que nada la destruya mientras vuela
            pages.add(spawnProp(page, from, 0));
            pageBorn.add(t);
        }
        // torbellino lento alrededor del jugador, subiendo poco a poco
        for (int i = 0; i < pages.size(); i++) {
            // pages and pageBorn are appended together, so index i matches in both. A page born at
            // 80 is 43 ticks old at 123.
            float age = t - pageBorn.get(i);
            // Yaw is converted to radians so the whirl turns with the player. Each page is offset
            // 0.52 rad and spins 0.22 rad per tick.
            double a = player.method_36454() * Math.PI / 180 + i * 0.52 + age * 0.22;
            double r = Math.min(1.9, 0.6 + age * 0.06);
            double y = player.method_23318() + 1.2 + age * 0.025 + 0.25 * Math.sin(age * 0.3 + i);
            // -sin / +cos is Minecraft's yaw convention, where yaw 0 faces +z. The radius reaches
            // its 1.9 cap at about age 22.
            moveFx(pages.get(i), new class_243(player.method_23317() - Math.sin(a) * r, y,
                    player.method_23321() + Math.cos(a) * r));
        }
    }

    @Override
    protected void onEvolved() {
        // antes del super, mientras la cáscara sigue ahí
        if (shell != null) particles(class_2398.field_11207,
                shellChest(), 50, 0.3, 0.3);
        super.onEvolved();
        sound(SAOSounds.GER_BURST.get(), 1f, 0.8f);
        fx(EvolutionFxPacket.FLASH, 0xFFFFFF);
    }
}
