/*
 * Runs a timed server-side sequence that turns a player's Gold Experience stand into the Requiem
 * type. tryStart checks the held item and the stand, consumes the arrow and records a Seq in SEQS.
 * The per-player post tick then advances that Seq by comparing the player's tick counter with the
 * recorded start, firing one step per offset from shell spawn to burst. Quitting, changing
 * dimension, death and failed steps all go through abort, which removes the entry and undoes what
 * the Seq holds, while isActive, isInvulnerable and onBlockedHit read the same map.
 */
package net.evrarex.sao.ger;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.PlayerData;
import net.evrarex.sao.network.GerFxPacket;
import net.evrarex.sao.network.PlayerAnimPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEntities;
import net.evrarex.sao.registry.SAOSounds;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.joml.Vector3f;

/**
 * Owns the Requiem Arrow awakening sequence that evolves Gold Experience into
 * Gold Experience Requiem.
 *
 * <p>The sequence runs on the player's server tick and is unwound on death,
 * logout or dimension change. {@link #isInvulnerable} covers the window from
 * the shell appearing until the sequence ends. {@link #onBlockedHit} plays a
 * spark at the shell when a hit is blocked during that window.
 */
public final class GerAwakening {

    /**
     * Registry ids compared in tryStart against the held item and against the current stand type.
     */
    private static final class_2960 REQUIEM_ARROW = new class_2960("jcraft", "requiem_arrow");
    private static final class_2960 GOLD_EXPERIENCE = new class_2960("jcraft", "gold_experience");

    /**
     * Horizontal distance in front of the player at which the shell is spawned.
     */
    private static final double SHELL_DISTANCE = 3.0;

    // Tick offsets from the sequence start. T_FRONT..T_END is the window the
    // player is invulnerable inside (see isInvulnerable).
    private static final int T_FRONT = 15;
    private static final int T_STAB = 20;
    private static final int T_DROP = 25;
    private static final int T_RETURN = 40;
    private static final int T_SINK = 46;
    private static final int T_STAGE2 = 50;
    private static final int T_STAGE3 = 60;
    private static final int T_BURST = 70;
    /**
     * Once t reaches T_END the entry is simply removed without abort, so the hollow shell stays in
     * the world.
     */
    private static final int T_END = 80;

    /** Gold dust used for the burst. */
    private static final class_2390 GOLD =
            new class_2390(new Vector3f(1.00f, 0.82f, 0.25f), 1.4f);

    /**
     * Weakly keyed by player, so an entry does not by itself keep a player object alive; tryStart
     * refuses while an entry exists, giving at most one Seq per player.
     */
    private static final Map<class_1657, Seq> SEQS = new WeakHashMap<>();

    private GerAwakening() {}

    public static void register() {
        TickEvent.PLAYER_POST.register(player -> {
            if (player instanceof class_3222 sp) {
                tick(sp);
            }
        });
        PlayerEvent.PLAYER_QUIT.register(player -> {
            Seq seq = SEQS.get(player);
            if (seq != null) {
                abort(player, seq);
            }
        });
        PlayerEvent.CHANGE_DIMENSION.register((player, from, to) -> {
            Seq seq = SEQS.get(player);
            if (seq != null) {
                abort(player, seq);
            }
        });
    }

    public static boolean isActive(class_1657 player) {
        return SEQS.containsKey(player);
    }

    /**
     * Whether the player is inside the invulnerable part of the sequence,
     * from the shell appearing until the sequence ends.
     */
    public static boolean isInvulnerable(class_1657 player) {
        Seq seq = SEQS.get(player);
        if (seq == null) {
            return false;
        }
        // t counts ticks since tryStart; with T_FRONT 15 and T_END 80 the window covers the 65
        // ticks 15 through 79.
        int t = player.field_6012 - seq.start;
        return t >= T_FRONT && t < T_END;
    }

    /**
     * A hit on the player was blocked; play a small spark burst at the shell
     * so the block reads.
     */
    public static void onBlockedHit(class_1657 player) {
        Seq seq = SEQS.get(player);
        // A spawned shell and a server level are both required, so a hit before T_FRONT shows
        // nothing.
        if (seq != null && seq.shell != null && player.method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_11205,
                    seq.shell.method_23317(), seq.shell.method_23323(0.6), seq.shell.method_23321(),
                    6, 0.2, 0.3, 0.2, 0.1);
        }
    }

    /** Starts the sequence if the player uses a Requiem Arrow while holding Gold Experience. */
    public static boolean tryStart(class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only the held item's registry id is checked; any other item returns false untouched.
        if (!REQUIEM_ARROW.equals(class_7923.field_41178.method_10221(stack.method_7909()))) {
            return false;
        }
        // A player can run only one sequence at a time, and only while RitualStates.phase is NONE.
        if (isActive(player) || RitualStates.phase(player) != RitualStates.NONE) {
            return false;
        }
        var stands = JComponentPlatformUtils.getStandComponent(player);
        StandType type = stands.getType();
        StandType requiem = JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get();
        // The exclusive-stand check is repeated in burst because another player may claim the
        // Requiem type during the 70 ticks before it.
        if (type == null
                || !GOLD_EXPERIENCE.equals(JRegistries.STAND_TYPE_REGISTRY.getId(type))
                || JCraft.getExclusiveStandsData().isStandUsed(requiem)
                || player.method_6059(JStatusRegistry.STANDLESS.get())) {
            return false;
        }

        // tipStack is taken before the held stack is shrunk; it is the arrow that later drops,
        // flies back, and is refunded by abort.
        class_1799 tipStack = stack.method_46651(1);
        // The same abilities flag that skips consuming here also skips the refund in abort.
        if (!player.method_31549().field_7477) {
            stack.method_7934(1);
        }
        // start is the player's current tick counter, and every step offset is measured from it.
        SEQS.put(player, new Seq(player.field_6012, stands.getSkin(), tipStack));

        removeStand(stands);
        // STANDLESS lasts T_BURST ticks, the point at which burst clears it explicitly; abort
        // clears it on any earlier exit.
        player.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), T_BURST, 0, true, false, false));
        // Brief root: the arrow goes in, the player stands still.
        player.method_6092(new class_1293(class_1294.field_5909, 85, 10, true, false, false));
        anim(player, "ger_raise");
        sound(player, SAOSounds.ARROW_HUM.get(), 0.7f, 1.2f);
        return true;
    }

    private static void tick(class_3222 player) {
        Seq seq = SEQS.get(player);
        if (seq == null) {
            return;
        }
        // A dead player is aborted, and abort drops the arrow where they stand.
        if (!player.method_5805()) {
            abort(player, seq);
            return;
        }
        class_3218 level = player.method_51469();
        int t = player.field_6012 - seq.start;
        // chest is computed before this tick's step, so it is null on the T_FRONT tick itself, and
        // later steps that need a position skip if the shell never spawned.
        class_243 chest = seq.shell == null ? null : seq.shell.method_19538().method_1031(0, 1.25, 0);

        if (t == T_FRONT) {
            // The offset comes from the method_36454 angle with zero pitch, scaled to
            // SHELL_DISTANCE, and only its x and z parts are used; the shell is then turned 180
            // degrees so it faces back.
            class_243 ahead = class_243.method_1030(0f, player.method_36454()).method_1021(SHELL_DISTANCE);
            StandShellEntity shell = SAOEntities.STAND_SHELL.get().method_5883(level);
            // If no instance can be created, the sequence is unwound and the arrow refunded.
            if (shell == null) {
                abort(player, seq);
                return;
            }
            shell.method_5808(player.method_23317() + ahead.field_1352, player.method_23318() + 0.15,
                    player.method_23321() + ahead.field_1350, player.method_36454() + 180f, 0f);
            shell.setSkin(seq.skin);
            level.method_8649(shell);
            seq.shell = shell;
            anim(player, "ger_stab");
        } else if (t == T_STAB && chest != null) {
            level.method_14199(class_2398.field_11207, chest.field_1352, chest.field_1351, chest.field_1350,
                    12, 0.05, 0.05, 0.05, 0.08);
            sound(player, SAOSounds.ARROW_STAB.get(), 0.7f, 1.5f);
        } else if (t == T_DROP && chest != null) {
            // A copy of tipStack is dropped, so the stored stack stays intact for a possible
            // refund.
            class_1542 tip = new class_1542(level, chest.field_1352, chest.field_1351, chest.field_1350,
                    seq.tipStack.method_7972(), 0, 0.05, 0);
            tip.method_6989();
            level.method_8649(tip);
            seq.tip = tip;
            anim(player, "ger_lower");
            // The silence effect is sent to the caster only.
            SAONetwork.sendTo(player, new GerFxPacket(GerFxPacket.SILENCE));
        } else if (t == T_RETURN && chest != null) {
            if (seq.tip != null) {
                seq.tip.method_5875(true);
                // The velocity is one sixth of the gap to the chest, so the tip covers it in about
                // six ticks, just as T_SINK at 46 removes it.
                seq.tip.method_18799(chest.method_1020(seq.tip.method_19538()).method_1021(1 / 6.0));
            }
            crack(seq, 1);
        } else if (t == T_SINK && chest != null) {
            if (seq.tip != null) {
                seq.tip.method_31472();
                seq.tip = null;
            }
            level.method_14199(class_2398.field_11207, chest.field_1352, chest.field_1351, chest.field_1350,
                    25, 0.1, 0.1, 0.1, 0.15);
        } else if (t == T_STAGE2) {
            // Steps at T_STAGE2 and later need no chest check because crack and burst test the
            // shell themselves.
            crack(seq, 2);
        } else if (t == T_STAGE3) {
            crack(seq, 3);
            sound(player, SAOSounds.ARROW_HUM.get(), 1.0f, 0.8f);
        } else if (t == T_BURST) {
            burst(player, seq);
        } else if (t >= T_END) {
            SEQS.remove(player);
        }

        // The tip item was removed by something other than the sequence: the
        // arrow is spent and the sequence is cancelled without a refund.
        if (seq.tip != null && seq.tip.method_31481()) {
            // Zeroing the count makes abort's emptiness check skip the refund.
            seq.tip = null;
            seq.tipStack.method_7939(0);
            abort(player, seq);
            return;
        }

        // Ambient particles appear every fourth tick between T_RETURN and T_BURST, which gives
        // seven bursts at ticks 44 through 68.
        if (t > T_RETURN && t < T_BURST && t % 4 == 0 && chest != null) {
            level.method_14199(class_2398.field_11207, chest.field_1352, chest.field_1351, chest.field_1350,
                    2, 0.25, 0.45, 0.25, 0.04);
        }
    }

    /**
     * Sets the shell's crack stage and plays a crack sound whose pitch rises with the stage: 1.0,
     * 1.1 and 1.2 for stages 1 to 3. It does nothing without a shell.
     */
    private static void crack(Seq seq, int stage) {
        if (seq.shell != null) {
            seq.shell.setStage(stage);
            seq.shell.method_37908().method_43128(null,
                    seq.shell.method_23317(), seq.shell.method_23323(0.6), seq.shell.method_23321(),
                    SAOSounds.GER_CRACK.get(), class_3419.field_15248, 1f, 0.9f + 0.1f * stage);
        }
    }

    /**
     * Commits the evolution: it clears STANDLESS, switches the stand type while keeping the skin,
     * records the stat and the GER_AWAKENED flag, replaces the stand entity, and then plays the
     * burst effects.
     */
    private static void burst(class_3222 player, Seq seq) {
        StandType requiem = JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get();
        if (JCraft.getExclusiveStandsData().isStandUsed(requiem)) {
            // Someone else claimed the exclusive stand meanwhile; cancel and
            // hand the arrow back.
            abort(player, seq);
            return;
        }
        player.method_6016(JStatusRegistry.STANDLESS.get());
        var stands = JComponentPlatformUtils.getStandComponent(player);
        stands.setTypeAndSkin(requiem, stands.getSkin(), false);
        player.method_7281(JStatRegistry.STAND_EVOLVED.get());
        PlayerData.get(player).method_10556(PlayerData.GER_AWAKENED, true);
        // The old stand entity is discarded before the summon, so the component holds no stand
        // when JCraft.summon runs.
        removeStand(stands);
        // Summon the new Requiem stand.
        JCraft.summon(player.method_37908(), player);
        // With evolved set, any later abort keeps the shell and skips the refund.
        seq.evolved = true;

        class_3218 level = player.method_51469();
        if (seq.shell != null) {
            // The shell is left hollow rather than discarded, and nothing in the sequence removes
            // it after this.
            seq.shell.setStage(StandShellEntity.HOLLOW);
            class_243 c = seq.shell.method_19538().method_1031(0, 1.1, 0);
            level.method_14199(GOLD, c.field_1352, c.field_1351, c.field_1350, 60, 0.35, 0.6, 0.35, 0);
            level.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10205.method_9564()),
                    c.field_1352, c.field_1351, c.field_1350, 40, 0.3, 0.5, 0.3, 0.2);
            level.method_14199(class_2398.field_11207, c.field_1352, c.field_1351, c.field_1350,
                    40, 0.1, 0.1, 0.1, 0.3);
        }
        sound(player, SAOSounds.GER_BURST.get(), 1.0f, 1f);
        SAONetwork.sendTo(player, new GerFxPacket(GerFxPacket.FLASH));
        // An empty name clears the animation that the earlier steps set.
        anim(player, "");
    }

    /** Discards the current stand entity and clears it from the component. */
    public static void removeStand(CommonStandComponent stands) {
        StandEntity<?, ?> stand = stands.getStand();
        if (stand != null) {
            stand.method_31472();
            stands.setStand(null);
        }
    }

    /** Unwind every commitment the sequence made. */
    private static void abort(class_1657 player, Seq seq) {
        // The entry is removed first, so tick no longer sees this sequence.
        SEQS.remove(player);
        if (seq.shell != null && !seq.evolved) {
            seq.shell.method_31472();
        }
        if (seq.tip != null) {
            seq.tip.method_31472();
        }
        // A refund happens only when the sequence has not evolved, the arrow was not marked spent,
        // and the abilities flag from tryStart is unset.
        if (!seq.evolved && !seq.tipStack.method_7960() && !player.method_31549().field_7477) {
            if (!player.method_5805()) {
                // A dead player gets the arrow dropped where they stand.
                player.method_5775(seq.tipStack);
            } else if (!player.method_31548().method_7394(seq.tipStack)) {
                player.method_7328(seq.tipStack, false);
            }
        }
        player.method_6016(JStatusRegistry.STANDLESS.get());
        class_1293 slow = player.method_6112(class_1294.field_5909);
        // Only the root that tryStart applied (level 10 with its true flag) is removed, so an
        // unrelated effect of the same kind is left alone.
        if (slow != null && slow.method_5578() == 10 && slow.method_5591()) {
            player.method_6016(class_1294.field_5909);
        }
        // abort accepts any player, but the animation packet needs a server player.
        if (player instanceof class_3222 sp) {
            anim(sp, "");
        }
    }

    private static void anim(class_3222 player, String name) {
        // The packet goes to players tracking the caster and to the caster, carrying the caster's
        // entity id.
        SAONetwork.sendToTrackingAndSelf(player, new PlayerAnimPacket(player.method_5628(), name));
    }

    private static void sound(class_3222 player, class_3414 sound,
                              float volume, float pitch) {
        player.method_51469().method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                sound, class_3419.field_15248, volume, pitch);
    }

    /**
     * start, skin and tipStack are fixed in tryStart, while shell, tip and evolved are filled in
     * as the steps run and are then read by abort and by the public queries.
     */
    private static final class Seq {
        final int start;
        final int skin;
        final class_1799 tipStack;
        StandShellEntity shell;
        class_1542 tip;
        boolean evolved;

        Seq(int start, int skin, class_1799 tipStack) {
            this.start = start;
            this.skin = skin;
            this.tipStack = tipStack;
        }
    }
}
