/*
 * Plays the golden arrow evolution as a timeline keyed on the tick number t. tick(t) fires one-off
 * steps at the T_ constants, and length, evolveAt and invulnerableFrom give the base scene its end
 * tick 95, evolution tick 70 and invulnerability start 15. The shell spawned at T_FRONT and the
 * tip spawned from the refund stack at T_DROP are shared between steps. Without a shell, the stab
 * and drop steps are skipped, so tip stays null for the later ones. onEvolved plays the burst and
 * shards at the shell.
 */
package net.evrarex.sao.evolution;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.joml.Vector3f;

/**
 * Evolution scene where the arrow is stabbed into the stand's shell: the arrow tip pops out of the
 * chest, floats back into it, the shell cracks in stages and bursts into gold dust and item shards.
 */
final class GerScene extends EvolutionScene {
	/**
	 * The ticks must stay in ascending order, with T_SINK above T_RETURN, because the tip is eased
	 * into the chest between those two.
	 */
	private static final int T_FRONT = 15;
	private static final int T_STAB = 20;
	private static final int T_DROP = 25;
	private static final int T_RETURN = 40;
	private static final int T_SINK = 46;
	private static final int T_STAGE2 = 50;
	private static final int T_STAGE3 = 60;
	private static final int T_BURST = 70;
	private static final int T_END = 95;
	private static final class_2390 GOLD = new class_2390(
			new Vector3f(1.0f, 0.82f, 0.25f), 1.4f);

	/** The arrow tip item between the drop and its return into the chest. */
	private class_1542 tip;

	GerScene(class_3222 player, StandType from,
			StandType target, class_1799 refund) {
		super(player, from, target, refund);
	}

	@Override
	protected int length() {
		return T_END;
	}

	@Override
	protected int evolveAt() {
		return T_BURST;
	}

	@Override
	protected int invulnerableFrom() {
		return T_FRONT;
	}

	@Override
	protected void tick(int t) {
		var chest = shellChest();
		if (t == 0) {
			anim("ger_raise");
			sound(SAOSounds.ARROW_HUM.get(), 0.7f, 1.2f);
		} else if (t == T_FRONT) {
			spawnShell(StandShellEntity.STYLE_GOLD);
			anim("ger_stab");
		} else if (t == T_STAB && shell != null) {
			impact(0xFFC830);
			particles(class_2398.field_11207, chest, 12, 0.05, 0.08);
			sound(SAOSounds.ARROW_STAB.get(), 0.7f, 1.5f);
		} else if (t == T_DROP && shell != null) {
			tip = spawnFx(refund, chest);
			tip.method_5875(false);
			tip.method_18800(0, 0.05, 0);
			anim("ger_lower");
			fx(EvolutionFxPacket.SILENCE, 0);
		} else if (t == T_RETURN) {
			// The drop step is skipped when there is no shell, so tip may still be null here.
			if (tip != null) {
				tip.method_5875(true);
			}
			crack(1);
		} else if (t == T_SINK) {
			removeFx(tip);
			tip = null;
			particles(class_2398.field_11207, chest, 25, 0.1, 0.15);
		} else if (t == T_STAGE2) {
			crack(2);
		} else if (t == T_STAGE3) {
			crack(3);
			sound(SAOSounds.ARROW_HUM.get(), 1.0f, 0.8f);
		}

		// Each tick moves the tip 1/(T_SINK - t) of the remaining gap: a fifth at t 41 and all of
		// it at t 45. So it sits on the chest before it is removed at T_SINK, and the strict upper
		// bound keeps the divisor above zero.
		if (tip != null && t > T_RETURN && t < T_SINK) {
			// eases the tip back into the chest, arriving at T_SINK
			moveFx(tip, tip.method_19538().method_1019(
					chest.method_1020(tip.method_19538()).method_1021(
							1.0 / (T_SINK - t))));
		}

		// particles at the chest while the shell cracks
		if (t > T_RETURN && t < T_BURST && t % 4 == 0 && shell != null) {
			// Fires at ticks 44, 48 and so on up to 68, seven puffs in all, and only while a shell
			// exists.
			level().method_14199(class_2398.field_11207, chest.field_1352, chest.field_1351,
					chest.field_1350, 2, 0.25, 0.45, 0.25, 0.04);
		}
	}

	/** Item shards bursting off the shell. */
	private void shards(class_243 c) {
		for (int i = 0; i < 10; i++) {
			// The ten shards are spaced 36 degrees apart, each angle shifted by up to 0.4 radians
			// at random, and their upward speed falls between 0.25 and 0.5.
			double a = Math.PI * 2 * i / 10 + player.method_6051().method_43058() * 0.4;
			double up = 0.25 + player.method_6051().method_43058() * 0.25;
			var shard = new class_1542(level(), c.field_1352, c.field_1351, c.field_1350,
					new class_1799(class_1802.field_8686), Math.cos(a) * 0.22, up,
					Math.sin(a) * 0.22);
			shard.method_6989();
			shard.method_5684(true);
			// i % 3 staggers the spawn heights at -0.3, 0 and 0.3 around the burst centre.
			spawnProp(shard, c.method_1031(Math.cos(a) * 0.2, (i % 3) * 0.3 - 0.3, Math.sin(a) * 0.2), 0);
		}
	}

	@Override
	protected void onEvolved() {
		if (shell != null) {
			shell.setStage(StandShellEntity.HOLLOW);
			// The burst centre sits 1.1 above the shell's position.
			var c = shell.method_19538().method_1031(0, 1.1, 0);
			particles(GOLD, c, 60, 0.4, 0.0);
			level().method_14199(new class_2388(class_2398.field_11217,
					class_2246.field_10205.method_9564()), c.field_1352, c.field_1351, c.field_1350,
					40, 0.3, 0.5, 0.3, 0.2);
			particles(class_2398.field_11207, c, 40, 0.1, 0.3);
			shards(c);
		}
		sound(SAOSounds.GER_BURST.get(), 1.0f, 1.0f);
		fx(EvolutionFxPacket.FLASH, 0xFFF6D8);
		anim("ger_reach");
	}
}
