package net.evrarex.sao.ger;

import java.util.List;

import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * A stand figure shell in one of seven styles. Once hollow it crumbles after a while
 * or after a few hits; otherwise it is discarded when it grows too old.
 */
public class StandShellEntity extends class_1309 {

    /**
     * Stage value that makes the shell hollow: only at this stage does it count toward
     * HOLLOW_TICKS, play the crack sound and count hits.
     */
    public static final int HOLLOW = 4;
    /**
     * Counted by hollowAge, which only advances on server ticks while the shell is hollow, so the
     * clock starts when it turns hollow rather than when it spawned. At 20 ticks a second this is
     * 5 seconds.
     */
    private static final int HOLLOW_TICKS = 100;
    /** Hits a hollow shell takes before it crumbles, regardless of its health. */
    private static final int HITS_TO_BREAK = 3;
    /** Ticks before a shell that is not hollow is discarded. */
    private static final int MAX_AGE = 400;

    /**
     * Every key registered here needs a default in method_5693, or reading it fails.
     */
    private static final class_2940<Integer> STAGE = class_2945.method_12791(StandShellEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> SKIN = class_2945.method_12791(StandShellEntity.class, class_2943.field_13327);
    private static final class_2940<String> STAND = class_2945.method_12791(StandShellEntity.class, class_2943.field_13326);
    private static final class_2940<Integer> STYLE = class_2945.method_12791(StandShellEntity.class, class_2943.field_13327);
    /** Tick count the retract fade started, or -1 for a stand still holding its shape. */
    private static final class_2940<Integer> FADE = class_2945.method_12791(StandShellEntity.class, class_2943.field_13327);
    /**
     * Example: a fade started at tick 100 gives opacity 0.5 at tick 107.5, and the server discards
     * the shell at tick 115.
     */
    public static final int FADE_TICKS = 15;
    /** Tick count the summon reveal started, -2 for a held silhouette, -1 for no reveal at all. */
    private static final class_2940<Integer> REVEAL = class_2945.method_12791(StandShellEntity.class, class_2943.field_13327);
    /**
     * Example: a reveal started at tick 40 gives reveal 0.5 at tick 52 and stays at 1 from tick 64
     * on.
     */
    public static final int REVEAL_TICKS = 24;

    /** Render styles. */
    public static final int STYLE_GOLD = 0;
    public static final int STYLE_PINK = 1;
    public static final int STYLE_VIOLET = 2;
    public static final int STYLE_WHITE = 3;
    public static final int STYLE_MOON = 4;
    public static final int STYLE_GREEN = 5;
    public static final int STYLE_LIGHTEN = 6;

    /**
     * Never reset, so a shell that leaves the hollow stage and returns keeps its earlier count.
     */
    private int hollowAge;
    /**
     * Only hits taken while hollow are counted, and the count never resets.
     */
    private int hits;

    public StandShellEntity(class_1299<? extends StandShellEntity> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        method_5875(true);
    }

    /**
     * The 100.0 health is only a ceiling: method_6033 always puts health back to the maximum.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(STAGE, 0);
        field_6011.method_12784(SKIN, 0);
        field_6011.method_12784(STAND, "jcraft:gold_experience");
        field_6011.method_12784(STYLE, STYLE_GOLD);
        field_6011.method_12784(FADE, -1);
        field_6011.method_12784(REVEAL, -1);
    }

    /** Holds the silhouette until {@link #startReveal()}. */
    public void setSilhouette() {
        field_6011.method_12778(REVEAL, -2);
    }

    /** Starts dissolving the silhouette into the full stand. */
    public void startReveal() {
        field_6011.method_12778(REVEAL, field_6012);
    }

    /** 0 = pure silhouette, 1 = fully revealed, -1 = fully revealed with no sequence at all. */
    public float reveal(float partialTick) {
        // The -1 check must come before the general negative check, or a shell with no reveal
        // would render as a silhouette.
        int r = field_6011.method_12789(REVEAL);
        if (r == -1) return -1f;
        if (r < 0) return 0f;
        // Clamped because the value keeps growing after the reveal finishes.
        return Math.min(1f, (field_6012 + partialTick - r) / (float) REVEAL_TICKS);
    }

    /** Plays the retract: the stand fades away before the shell despawns. */
    public void startFade() {
        field_6011.method_12778(FADE, field_6012);
    }

    public boolean isFading() {
        // Zero is a valid start tick, so a fade begun on the first tick still counts.
        return field_6011.method_12789(FADE) >= 0;
    }

    /** 1 = solid, 0 = gone — the renderer's view of the retract fade. */
    public float opacity(float partialTick) {
        int start = field_6011.method_12789(FADE);
        if (start < 0) return 1f;
        // Clamped at 0 because the client can render a frame past the fade end before the server
        // discard arrives.
        return Math.max(0f, 1f - (field_6012 + partialTick - start) / (float) FADE_TICKS);
    }

    public int getStage() {
        return field_6011.method_12789(STAGE);
    }

    public void setStage(int stage) {
        field_6011.method_12778(STAGE, stage);
    }

    public int getSkin() {
        return field_6011.method_12789(SKIN);
    }

    public void setSkin(int skin) {
        field_6011.method_12778(SKIN, skin);
    }

    public String getStand() {
        return field_6011.method_12789(STAND);
    }

    public void setStand(String id) {
        field_6011.method_12778(STAND, id);
    }

    public int getStyle() {
        return field_6011.method_12789(STYLE);
    }

    public void setStyle(int style) {
        field_6011.method_12778(STYLE, style);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Despawning, ageing and crumbling only run on the server.
        if (method_37908().method_8608()) return;
        int fade = field_6011.method_12789(FADE);
        // A finished fade wins over everything else. The return stops a discarded shell from
        // crumbling in the same tick.
        if (fade >= 0 && field_6012 - fade >= FADE_TICKS) {
            method_31472();
            return;
        }
        // A hollow shell ignores MAX_AGE; a shell in any other stage is discarded at tick 401.
        if (getStage() == HOLLOW) {
            if (++hollowAge >= HOLLOW_TICKS) crumble();
        } else if (field_6012 > MAX_AGE) {
            method_31472();
        }
    }

    @Override
    public void method_6033(float health) {
        // Read before any change, so health can be restored to the maximum whatever value was
        // passed.
        float max = method_6063();
        // Only actual damage registers as a hit: a health set on the first tick
        // must not count as the first blow.
        if (health < method_6032() && !method_37908().method_8608() && field_6012 > 0) onHit();
        // Health always stays full: only hits break the shell.
        super.method_6033(max);
    }

    /**
     * A shell already removed is skipped, so a late hit cannot crumble it twice. A shell that is
     * not hollow only shows particles.
     */
    private void onHit() {
        if (!(method_37908() instanceof class_3218 serverLevel) || method_31481()) return;
        serverLevel.method_14199(class_2398.field_11205, method_23317(), method_23323(0.6), method_23321(), 8,
                0.2, 0.3, 0.2, 0.1);
        if (getStage() == HOLLOW) {
            serverLevel.method_43128(null, method_23317(), method_23323(0.6), method_23321(), SAOSounds.GER_CRACK.get(),
                    class_3419.field_15254, 0.8f, 1.3f);
            // The third hit crumbles the shell whatever its health, which is always full.
            if (++hits >= HITS_TO_BREAK) crumble();
        }
    }

    // Purely a prop.
    public void method_6005(double strength, double x, double z) {}
    public boolean method_5810() { return false; }
    protected void method_6087(class_1297 entity) {}
    public boolean method_6049(class_1293 effect) { return false; }
    @Nullable protected class_3414 method_6011(class_1282 source) { return null; }
    @Nullable protected class_3414 method_6002() { return null; }
    public Iterable<class_1799> method_5661() { return List.of(); }
    public class_1799 method_6118(class_1304 slot) { return class_1799.field_8037; }
    public void method_5673(class_1304 slot, class_1799 stack) {}
    public class_1306 method_6068() { return class_1306.field_6183; }

    /** Collapses the shell with particles and a crumble sound, then discards it. */
    private void crumble() {
        // Particles and sound need a server level; the discard happens on either side.
        if (method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10255.method_9564()),
                    method_23317(), method_23323(0.5), method_23321(), 60, 0.25, 0.6, 0.25, 0.1);
            serverLevel.method_14199(class_2398.field_11204, method_23317(), method_23323(0.3), method_23321(), 12,
                    0.3, 0.2, 0.3, 0.02);
            serverLevel.method_43128(null, method_23317(), method_23323(0.5), method_23321(), SAOSounds.GER_CRUMBLE.get(),
                    class_3419.field_15254, 1.0f, 1.0f);
        }
        method_31472();
    }

    public boolean method_31746() { return false; }
}
