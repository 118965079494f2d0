package net.evrarex.sao.fever;

import dev.architectury.event.events.common.TickEvent;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.entity.damage.JDamageSources;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.PlayerData;
import net.evrarex.sao.SAOConfig;
import net.evrarex.sao.network.FeverStatePacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEffects;
import net.evrarex.sao.registry.SAOSounds;
import net.evrarex.sao.team.TeamCompat;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Progressive stand fever, server side.
 *
 * The fever advances through three stages over its total duration: coughing
 * from stage 2, then weakness, stand failures and occasional fainting at
 * stage 3. Requiem fever also makes the stand rampage and blacks the player
 * out once a minute. Sleeping through a night halves the fever left, and
 * killing a stand user cuts another {@code KILL_CURE_MINUTES} off it.
 */
public final class Fever {

    /**
     * PlayerData keys. TOTAL is the duration set at infection and CUT is the ticks removed by
     * kills; both are cleared when the fever ends.
     */
    private static final String TOTAL = "sao_fever_total";
    private static final String CUT = PlayerData.FEVER_CUT;

    // Cadence, in ticks.
    private static final int COUGH_EVERY = 600;        // 30s
    private static final int STAND_FLICKER_EVERY = 900; // 45s
    private static final int STANDLESS_TICKS = 60;
    private static final int FAINT_TICKS = 40;
    /**
     * At 1 in 1800 per calm tick, a faint comes after about 90 seconds of calm on average.
     */
    private static final int FAINT_CHANCE = 1800;      // 1 in N per tick while calm
    private static final int CALM_TICKS = 200;         // 10s calm before fainting can happen
    private static final int REQUIEM_EVERY = 1200;     // 60s
    private static final int RAMPAGE_TICKS = 60;
    /**
     * Over a 60-tick rampage, hits fall when 60, 45, 30 and 15 ticks are left: four in all.
     */
    private static final int RAMPAGE_HIT_EVERY = 15;
    private static final float RAMPAGE_DAMAGE = 2.0f;
    /**
     * The miss check comes 9 ticks after a swing, before the next swing at 15.
     */
    private static final int RAMPAGE_HIT_CHECK = 9;
    private static final double RAMPAGE_RANGE = 5.0;
    private static final int BLACKOUT_TICKS = 20;

    /**
     * Weak keys keep a gone player from being held here; entries are also removed on cure.
     */
    private static final Map<class_1657, State> STATES = new WeakHashMap<>();

    /** Silver Chariot Requiem, from the jcraft_scr namespace. */
    private static final class_2960 SILVER_CHARIOT_REQUIEM =
            new class_2960("jcraft_scr", "silver_chariot_requiem");
    /**
     * The stand type from the previous tick, compared against the current one to catch the change
     * to requiem.
     */
    private static final Map<class_1657, StandType> LAST_TYPE = new WeakHashMap<>();

    /** Wire the per-tick worsening. */
    public static void register() {
        TickEvent.PLAYER_POST.register(player -> {
            if (player instanceof class_3222 serverPlayer) {
                // This runs before tick so a requiem infection started here is already seen on the
                // same tick.
                watchRequiem(serverPlayer);
                tick(serverPlayer);
            }
        });
    }

    /**
     * Infect a player and restart the fever's clock. Requiem fever replaces
     * stand fever; a player with requiem fever can't catch the plain one.
     */
    public static void infect(class_3222 player, boolean requiem) {
        // Requiem removes the plain fever first, so the player never carries both from infection.
        if (requiem) {
            player.method_6016(SAOEffects.STAND_FEVER.get());
        } else if (player.method_6059(SAOEffects.REQUIEM_FEVER.get())) {
            return;
        }
        class_1291 effect = requiem ? SAOEffects.REQUIEM_FEVER.get() : SAOEffects.STAND_FEVER.get();
        int ticks = SAOConfig.feverTicks();
        class_2487 data = PlayerData.get(player);
        // Storing the total and clearing CUT restarts the stage clock even when a fever was
        // already running.
        data.method_10569(TOTAL, ticks);
        data.method_10551(CUT);
        player.method_6092(new class_1293(effect, ticks, 0, false, false, true));
    }

    /** Roll an infection for an arrow shot at the player. */
    public static void rollArrowFever(class_3222 player) {
        if (SAOConfig.roll(SAOConfig.FEVER_CHANCE, player.method_6051())) {
            infect(player, false);
        }
    }

    /**
     * Killing a stand user who isn't a teammate cuts a chunk off the killer's
     * fever, or cures it. Kills of entities without a stand do nothing.
     */
    public static void onKill(class_3222 killer, class_1309 victim) {
        class_1293 effect = fever(killer);
        // Minutes to ticks: 2 minutes gives 2400 ticks. A zero or negative setting turns kill
        // cures off.
        int cut = SAOConfig.get(SAOConfig.KILL_CURE_MINUTES) * 1200;
        if (effect == null || cut <= 0 || victim == killer) return;
        // Victims with no stand type don't count.
        if (StandTypeUtil.isNone(JComponentPlatformUtils.getStandComponent(victim).getType())) return;
        if (victim instanceof class_1657 other && TeamCompat.areTeammates(killer, other)) return;

        class_1291 type = effect.method_5579();
        // Elapsed in tick() stays the same after a cut. Remaining drops by cut and CUT rises by
        // cut, so the fever shortens without moving to a new stage.
        int left = effect.method_5584() - cut;
        killer.method_6016(type);
        if (left > 0) {
            class_2487 data = PlayerData.get(killer);
            data.method_10569(CUT, data.method_10550(CUT) + cut);
            killer.method_6092(new class_1293(type, left, 0, false, false, true));
            killer.method_7353(class_2561.method_43471("message.jcraft_sao.fever.cut")
                    .method_27692(class_124.field_1076), true);
        } else {
            killer.method_7353(class_2561.method_43471("message.jcraft_sao.fever.cured")
                    .method_27692(class_124.field_1076), true);
        }
    }

    /**
     * The player behind a damage source; a stand's damage counts as its user's.
     */
    @Nullable
    public static class_3222 killer(class_1282 source) {
        class_1297 entity = source.method_5529();
        if (entity instanceof StandEntity<?, ?> stand) entity = stand.getUser();
        return entity instanceof class_3222 player ? player : null;
    }

    /**
     * Watch for Silver Chariot turning into Silver Chariot Requiem, which
     * brings on requiem fever.
     */
    private static void watchRequiem(class_3222 player) {
        StandType type = JComponentPlatformUtils.getStandComponent(player).getType();
        StandType last = LAST_TYPE.put(player, type);
        // This fires only on a change away from Silver Chariot. The first tick, with no previous
        // type, and a null type are skipped.
        if (type == last || last != JStandTypeRegistry.SILVER_CHARIOT.get() || type == null) return;
        // The requiem stand is matched by registry id in the jcraft_scr namespace.
        if (SILVER_CHARIOT_REQUIEM.equals(JRegistries.STAND_TYPE_REGISTRY.getId(type))) {
            infect(player, true);
        }
    }

    /**
     * Halve the fever left. The stored total is left untouched.
     */
    public static void onSleptThroughNight(class_3222 player) {
        class_1293 effect = fever(player);
        if (effect != null) {
            class_1291 type = effect.method_5579();
            // CUT is not raised, so elapsed jumps forward. With a total of 9000 and 6000 left,
            // elapsed goes from 3000 to 6000 and stage 2 becomes stage 3.
            int left = effect.method_5584() / 2;
            player.method_6016(type);
            player.method_6092(new class_1293(type, left, 0, false, false, true));
        }
    }

    /** The view last sent to this player's viewers, or null when not infected. */
    @Nullable
    static FeverStates.View view(class_1657 player) {
        State state = STATES.get(player);
        return state == null ? null : state.sent;
    }

    @Nullable
    private static class_1293 fever(class_1309 entity) {
        class_1293 requiem = entity.method_6112(SAOEffects.REQUIEM_FEVER.get());
        if (requiem != null) return requiem;
        return entity.method_6112(SAOEffects.STAND_FEVER.get());
    }

    private static void tick(class_3222 player) {
        class_1293 fever = fever(player);
        State state = STATES.get(player);
        if (fever == null) {
            // Cured: take the memory with it, so the next contagion brings its
            // own worsening instead of finding the clock already advanced.
            class_2487 memory = PlayerData.get(player);
            memory.method_10551(TOTAL);
            memory.method_10551(CUT);
            // The stage-0 packet goes out only for a player that had state, so a cure is announced
            // once.
            if (state != null) {
                STATES.remove(player);
                endRampage(player, state);
                SAONetwork.sendToTrackingAndSelf(player,
                        new FeverStatePacket(player.method_5628(), 0, false, 0, 0f));
            }
            return;
        }
        if (state == null) { state = new State(); STATES.put(player, state); }
        boolean requiem = fever.method_5579() == SAOEffects.REQUIEM_FEVER.get();

        class_2487 memory = PlayerData.get(player);
        // With TOTAL missing or zero, the larger of the remaining time and the configured duration
        // is used, so elapsed starts at or near zero.
        int total = memory.method_10550(TOTAL) > 0 ? memory.method_10550(TOTAL)
                : Math.max(fever.method_5584(), SAOConfig.feverTicks());
        // The max of 1 avoids dividing by zero for totals under 3. Total 36000 gives stages of
        // 12000; elapsed 13000 is stage 2 with progress 1000/12000, about 0.08.
        int stageLength = Math.max(1, total / 3);
        int elapsed = Math.max(0, total - fever.method_5584() - memory.method_10550(CUT));
        // Clamped to 3 because elapsed can reach the full total.
        int stage = Math.min(3, elapsed / stageLength + 1);
        float progress = Math.min(1f, elapsed % stageLength / (float) stageLength);
        int now = player.field_6012;

        // Any tick with field_6235 above zero restarts the calm window that canFaint measures.
        if (player.field_6235 > 0) state.lastHurt = now;

        // Half-period offsets: coughs come at elapsed 300, 900, 1500 and so on. A tick that
        // elapsed jumps past gets no cough.
        if (stage >= 2 && elapsed % COUGH_EVERY == COUGH_EVERY / 2) cough(player);

        if (stage >= 3) {
            class_1293 weak = player.method_6112(class_1294.field_5911);
            // Weakness is topped back to 40 ticks once fewer than 5 remain, so it doesn't lapse
            // during stage 3.
            if (weak == null || weak.method_5584() < 5) {
                player.method_6092(new class_1293(class_1294.field_5911, 40, 0, true, false, false));
            }
            if (elapsed % STAND_FLICKER_EVERY == STAND_FLICKER_EVERY / 2) standFails(player);
            // The faintUntil check stops new rolls while a faint is still running.
            if (SAOConfig.get(SAOConfig.FAINTING) && now >= state.faintUntil && canFaint(player, state)
                    && player.method_6051().method_43048(FAINT_CHANCE) == 0) {
                state.faintUntil = now + FAINT_TICKS;
                player.method_6092(new class_1293(class_1294.field_5909, FAINT_TICKS, 6, true, false, false));
            }
        }

        if (requiem) {
            // Rampages start at elapsed 600, 1800 and so on, and blackouts at 1200, 2400 and so
            // on. The elapsed > 0 check keeps the blackout off the first tick.
            if (SAOConfig.get(SAOConfig.REQUIEM_RAMPAGE) && elapsed > 0
                    && elapsed % REQUIEM_EVERY == REQUIEM_EVERY / 2) {
                startRampage(player, state);
            }
            if (SAOConfig.get(SAOConfig.REQUIEM_BLACKOUT) && elapsed > 0 && elapsed % REQUIEM_EVERY == 0) {
                state.blackoutUntil = now + BLACKOUT_TICKS;
            }
        }
        // This runs outside the requiem branch, so a started rampage finishes even if the fever
        // type changes.
        if (state.rampageUntil > 0) tickRampage(player, state);

        int flags = (now < state.faintUntil ? FeverStates.FAINT : 0)
                | (now < state.blackoutUntil ? FeverStates.BLACKOUT : 0);
        FeverStates.View view = new FeverStates.View(stage, requiem, flags, progress);
        FeverStates.View old = state.sent;
        state.sent = view;
        // Send when stage, type or flags change, plus a heartbeat every 40 ticks.
        boolean changed = old == null || old.stage() != stage
                || old.requiem() != requiem || old.flags() != flags;
        // Progress alone never causes a send. It only reaches viewers on the 40-tick heartbeat.
        if (changed || now % 40 == 0) {
            SAONetwork.sendToTrackingAndSelf(player,
                    new FeverStatePacket(player.method_5628(), stage, requiem, flags, progress));
        }
    }

    /** Fainting only happens when calm: not recently hurt or fighting, on the ground and in no special state. */
    private static boolean canFaint(class_3222 player, State state) {
        int now = player.field_6012;
        return now - state.lastHurt > CALM_TICKS
                && now - player.method_6083() > CALM_TICKS
                && player.method_24828() && !player.method_5816() && !player.method_5765()
                && !player.method_31549().field_7479 && !player.method_7325();
    }

    private static void cough(class_3222 player) {
        class_3218 level = player.method_51469();
        level.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                SAOSounds.COUGH.get(), class_3419.field_15248, 1f, 0.9f + player.method_6051().method_43057() * 0.2f);
        // Flecks out of the mouth, just below the eyes.
        class_243 mouth = player.method_33571()
                .method_1019(player.method_5720().method_1021(0.4))
                .method_1023(0, 0.15, 0);
        level.method_14199(class_2398.field_11203, mouth.field_1352, mouth.field_1351, mouth.field_1350,
                4, 0.05, 0.05, 0.05, 0.01);
        player.method_6092(new class_1293(class_1294.field_5909, 10, 2, true, false, false));
    }

    /** Desummons the stand and leaves the player standless for a moment. */
    private static void standFails(class_3222 player) {
        StandEntity<?, ?> stand = JUtils.getStand(player);
        if (stand != null && stand.method_5805()) stand.desummon();
        player.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), STANDLESS_TICKS, 0, true, false, false));
    }

    // --- Requiem rampage -----------------------------------------------

    private static void startRampage(class_3222 player, State state) {
        // No rampage for a spectator or for a player who is already standless.
        if (player.method_7325() || player.method_6059(JStatusRegistry.STANDLESS.get())) return;
        if (JUtils.getStand(player) == null) {
            // Recorded so endRampage desummons only a stand that this call summoned.
            state.summonedByRequiem = JCraft.summon(player.method_37908(), player) != null;
        }
        state.rampageUntil = player.field_6012 + RAMPAGE_TICKS;
    }

    private static void tickRampage(class_3222 player, State state) {
        int left = state.rampageUntil - player.field_6012;
        if (left <= 0) { endRampage(player, state); return; }
        StandEntity<?, ?> stand = JUtils.getStand(player);
        class_1309 target = player.method_37908().method_8390(class_1309.class,
                        player.method_5829().method_1014(RAMPAGE_RANGE),
                        e -> e != player && e.method_5805() && !(e instanceof StandEntity<?, ?>)
                                && !e.method_7325() && !(e instanceof class_1531 marker && marker.method_6912()))
                .stream().min(Comparator.comparingDouble(player::method_5858)).orElse(null);
        if (stand == null) {
            // No stand out: the nearest target takes the hits directly.
            if (target != null && left % RAMPAGE_HIT_EVERY == 0) {
                target.method_5643(player.method_48923().method_48802(player), RAMPAGE_DAMAGE);
            }
            return;
        }
        // Release does not end the rampage. The stand is freed again if a target comes within
        // range before rampageUntil.
        if (target == null) { release(stand, state); return; } // nothing near: let it return

        stand.setFree(true);
        stand.setAlphaOverride(1f); // fully visible while rampaging
        state.freedStand = true;
        // Place the stand beside the target, slightly toward the user, facing it.
        class_243 away = player.method_19538().method_1020(target.method_19538())
                .method_18805(1, 0, 1);
        // Normalising a near-zero vector is avoided when user and target share a column; a fixed
        // axis is used instead.
        away = away.method_1027() < 1.0E-4 ? new class_243(1, 0, 0) : away.method_1029();
        // Perpendicular to away in the horizontal plane.
        class_243 side = new class_243(-away.field_1350, 0, away.field_1352);
        // Placed half the target's width plus 0.9 to the side, and 0.3 toward the user.
        class_243 at = target.method_19538()
                .method_1019(side.method_1021(target.method_17681() / 2 + 0.9))
                .method_1019(away.method_1021(0.3));
        class_243 facing = target.method_19538().method_1020(at);
        float yaw = (float) Math.toDegrees(Math.atan2(-facing.field_1352, facing.field_1350));

        stand.setFreePos(new Vector3f((float) at.field_1352, (float) target.method_23318(), (float) at.field_1350));
        stand.method_36456(yaw);
        stand.method_5847(yaw);
        stand.method_5636(yaw);
        // Swings land when left is 60, 45, 30 and 15, matching the standless branch.
        if (left % RAMPAGE_HIT_EVERY == 0) {
            stand.initMove(MoveClass.LIGHT); // the stand does the swinging
            state.hitCheckAt = player.field_6012 + RAMPAGE_HIT_CHECK;
        } else if (player.field_6012 == state.hitCheckAt && target.field_6235 == 0) {
            // The swing didn't land: deal the damage directly.
            Attacks.damage(stand, RAMPAGE_DAMAGE,
                    JDamageSources.create(player.method_51469(), JDamageSources.STAND, stand), target);
        }
    }

    /** Give a freed stand back to its user. */
    private static void release(StandEntity<?, ?> stand, State state) {
        if (state.freedStand) {
            stand.setFree(false);
            stand.resetAlphaOverride();
            state.freedStand = false;
        }
    }

    private static void endRampage(class_3222 player, State state) {
        StandEntity<?, ?> stand = JUtils.getStand(player);
        if (stand != null) {
            release(stand, state);
            // Only a stand the rampage summoned is desummoned with it.
            if (state.summonedByRequiem) stand.desummon();
        }
        // These fields reset even when no stand is found, so the next rampage starts clean.
        state.freedStand = false;
        state.summonedByRequiem = false;
        state.rampageUntil = 0;
    }

    private Fever() {}

    private static final class State {
        /**
         * Starting far in the past means a new state already counts as calm.
         */
        int lastHurt = -100_000;
        int faintUntil;
        int blackoutUntil;
        int rampageUntil;
        boolean summonedByRequiem;
        boolean freedStand;
        int hitCheckAt;
        /** Server-only: what this player's viewers last heard, to send deltas. */
        FeverStates.View sent;
    }
}
