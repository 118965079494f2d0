package net.evrarex.sao.evolution;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.registry.SAOEntities;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.joml.Vector3f;

/**
 * Evolution scene with the green baby: the baby is held in front of the player while souls stream
 * into it, then it is drawn in and fused with spiralling particles and vanishes in a burst, while
 * the ground around the player throws up debris until the evolution.
 */
final class GreenBabyScene extends EvolutionScene {
	/**
	 * evolveAt is 108 (T_FUSED + 26) and length is 118.
	 */
	private static final int T_APPROACH = 12;
	private static final int T_FUSE = 58;
	private static final int T_FUSED = 82;
	/** Ticks before the evolution during which the ground effects run. */
	private static final int GRAVITY_TICKS = 40;
	/**
	 * Word effects fire on ticks 2, 6, ..., 54 with indices 0 to 13.
	 */
	private static final int WORDS = 14;
	private static final int WORDS_FROM = 2;
	private static final int WORD_EVERY = 4;
	/** Soul particles drawn into the baby, one per tick from T_APPROACH. */
	private static final int SOULS = 36;
	private static final double SOUL_RADIUS = 3.0;
	/** Duration passed along with the ground effect. */
	private static final int ROLL_TICKS = 48;

	private static final class_2390 GREEN = new class_2390(
			new Vector3f(0.4f, 1.0f, 0.45f), 1.3f);

	private GreenBabyEntity baby;

	GreenBabyScene(class_3222 player, StandType from,
			StandType target, class_1799 refund) {
		super(player, from, target, refund);
	}

	@Override
	protected int length() {
		return evolveAt() + 10;
	}

	@Override
	protected int evolveAt() {
		// 26 ticks after the baby vanishes at T_FUSED.
		return T_FUSED + 26;
	}

	private class_243 held(float fuse) {
		return GreenBabyEntity.heldPos(player.method_19538(), player.method_36454(), fuse);
	}

	@Override
	protected void tick(int t) {
		if (t == 0) {
			anim("baby_hold");
			var created = SAOEntities.GREEN_BABY.get().method_5883(level());
			if (created != null) {
				// Turned 180 degrees so the baby faces the player.
				baby = spawnProp(created, held(0), player.method_36454() + 180f);
				baby.setHolder(player.method_5628());
			}
		}

		// one word effect every WORD_EVERY ticks, indexed in order
		if (t >= WORDS_FROM && (t - WORDS_FROM) % WORD_EVERY == 0
				&& (t - WORDS_FROM) / WORD_EVERY < WORDS) {
			// Index runs 0..WORDS-1 because the third condition stops at 14 effects.
			fx(EvolutionFxPacket.WORD, (t - WORDS_FROM) / WORD_EVERY);
		}

		// ground effect for the last ticks before the evolution
		if (t == evolveAt() - GRAVITY_TICKS) {
			fx(EvolutionFxPacket.ROLL, ROLL_TICKS);
		}

		// Runs before the null check, because the ground effects (ticks 68 to 107) continue after
		// the baby is gone at tick 82.
		groundEffects(t);

		if (baby == null) {
			return;
		}

		// souls stream into the baby
		if (t >= T_APPROACH && t < T_APPROACH + SOULS) {
			// Ticks 12 to 47 give indices 0 to 35.
			soul(t - T_APPROACH);
		}

		// the baby follows the player's hand, drawn closer while it fuses
		baby.method_33574(held(Math.max(0, t - T_FUSE) / (float) GreenBabyEntity.FUSE_TICKS));

		if (t == T_FUSE) {
			sound(SAOSounds.EVO_GREEN_MERGE.get(), 1.0f, 1.0f);
			impact(0x60FF70);
		}

		if (t >= T_FUSE && t < T_FUSED) {
			// Fuse counts 1 to 24 over the fusion ticks.
			baby.setFuse(t - T_FUSE + 1);
			// three particles spiralling inward around the baby
			var c = held(1);
			double a = t * 0.6;
			// Radius shrinks from 1.1 at tick 58 to about 0.43 at tick 81.
			double r = 1.1 - 0.7 * (t - T_FUSE) / (double) GreenBabyEntity.FUSE_TICKS;
			for (int i = 0; i < 3; i++) {
				double ai = a + i * Math.PI * 2 / 3;
				var p = c.method_1031(Math.cos(ai) * r, (i - 1) * 0.3, Math.sin(ai) * r);
				level().method_14199(GREEN, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
				var in = c.method_1020(p);
				// With a count of 0 the offsets act as the motion, aimed at the centre at speed
				// 0.12.
				level().method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350,
						0, in.field_1352, in.field_1351, in.field_1350, 0.12);
			}
		} else if (t == T_FUSED) {
			// the baby vanishes in a burst
			var c = baby.method_19538();
			baby.method_31472();
			// Cleared so later ticks return before touching the baby.
			baby = null;
			particles(GREEN, c, 25, 0.2, 0);
			particles(class_2398.field_11211, c, 8, 0.2, 0);
		}
	}

	/** One soul particle moving in toward the baby from a circle around it. */
	private void soul(int i) {
		var c = baby.method_19538().method_1031(0, 0.3, 0);
		// 10 degrees per index, so the 36 souls go once around the circle.
		double a = Math.toRadians(i * 10.0);
		var p = c.method_1031(Math.cos(a) * SOUL_RADIUS, 0.6 * Math.sin(i * 0.7),
				Math.sin(a) * SOUL_RADIUS);
		// Each soul starts with 5% of its gap to the centre as velocity.
		var v = c.method_1020(p).method_1021(0.05);
		level().method_14199(class_2398.field_23114, p.field_1352, p.field_1351, p.field_1350,
				0, v.field_1352, v.field_1351, v.field_1350, 1.0);
	}

	/** Ground debris and particles thrown up around the player before the evolution. */
	private void groundEffects(int t) {
		// Active for the 40 ticks ending just before evolveAt.
		if (t < evolveAt() - GRAVITY_TICKS || t >= evolveAt()) {
			return;
		}
		var ground = level().method_8320(player.method_24515().method_10074());
		// An air block below falls back to a fixed block state, so the debris always has a
		// texture.
		if (ground.method_26215()) {
			ground = class_2246.field_10566.method_9564();
		}
		for (int i = 0; i < 3; i++) {
			// Spread within 4 blocks of the player on each axis.
			double x = player.method_23317() + (player.method_6051().method_43058() - 0.5) * 8.0;
			double z = player.method_23321() + (player.method_6051().method_43058() - 0.5) * 8.0;
			level().method_14199(new class_2388(class_2398.field_11217, ground),
					x, player.method_23318() + 0.1, z, 0, 0, 1, 0, 0.6 + 0.3 * player.method_6051().method_43058());
			level().method_14199(class_2398.field_23190, x, player.method_23318() + 0.2, z,
					0, 0, 1, 0, 0.3);
		}
	}

	@Override
	protected void onEvolved() {
		particles(GREEN, shellChest(), 70, 0.5, 0.0);
		super.onEvolved();
		sound(SAOSounds.GER_BURST.get(), 1.0f, 1.3f);
		fx(EvolutionFxPacket.FLASH, 0xA8FF9A);
	}
}
