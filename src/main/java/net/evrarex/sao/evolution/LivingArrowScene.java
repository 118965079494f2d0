package net.evrarex.sao.evolution;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.registry.SAOEntities;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

/**
 * Evolution scene where an arrow leaves the player's hand, circles between the player and the
 * shell and stabs the shell's chest. The Star Platinum variant then freezes time and makes the
 * shell and player glow; the Killer Queen variant bursts and rewinds particles into the shell
 * before it cracks open.
 */
final class LivingArrowScene extends EvolutionScene {
	private static final int T_FLY = 6;
	private static final double RADIUS = 2.0;
	private static final int FREEZE_AT = 4;
	private static final int FREEZE_TICKS = 30;

	/** {@code true} for the Star Platinum variant, {@code false} for Killer Queen. */
	private final boolean starPlatinum;
	/** Tick the circling flight ends; {@code hit} is the tick the arrow strikes. */
	private final int loopEnd;
	private final int hit;
	private final class_2390 dust;

	private SceneArrowEntity arrow;
	private double angle0, radius0;

	private LivingArrowScene(class_3222 player, StandType from,
			StandType target, class_1799 refund, boolean starPlatinum) {
		super(player, from, target, refund);
		this.starPlatinum = starPlatinum;
		// Star Platinum circles for a shorter time
		loopEnd = starPlatinum ? 22 : 30;
		hit = loopEnd + 5;
		dust = starPlatinum
				? new class_2390(new Vector3f(0.65f, 0.45f, 1.0f), 1.2f)
				: new class_2390(new Vector3f(1.0f, 0.55f, 0.85f), 1.2f);
	}

	static LivingArrowScene killerQueen(class_3222 player,
			StandType from, StandType target,
			class_1799 refund) {
		return new LivingArrowScene(player, from, target, refund, false);
	}

	static LivingArrowScene starPlatinum(class_3222 player,
			StandType from, StandType target,
			class_1799 refund) {
		return new LivingArrowScene(player, from, target, refund, true);
	}

	@Override
	protected int length() {
		return evolveAt() + 10;
	}

	@Override
	protected int evolveAt() {
		// Star Platinum evolves when the 30-tick freeze ends, at 27+4+30=61. Killer Queen evolves
		// at 35+24=59.
		return starPlatinum ? hit + 4 + FREEZE_TICKS : hit + 24;
	}

	/** Centre of the flight loop: halfway between the player and the shell, above the player's feet. */
	private class_243 center() {
		// Horizontal midpoint of the player's feet and the shell's chest, raised to 1.4 above the
		// player's feet.
		var mid = player.method_19538().method_1019(shellChest()).method_1021(0.5);
		return new class_243(mid.field_1352, player.method_23318() + 1.4, mid.field_1350);
	}

	@Override
	protected void tick(int t) {
		if (t == 0) {
			anim("ger_raise");
			sound(SAOSounds.ARROW_HUM.get(), 0.7f, 1.4f);
			spawnShell(starPlatinum ? StandShellEntity.STYLE_VIOLET : StandShellEntity.STYLE_PINK);
			var created = SAOEntities.SCENE_ARROW.get().method_5883(level());
			if (created != null) {
				arrow = spawnProp(created, inHand(), 0);
				// aim it along the player's facing
				arrow.flyTo(inHand().method_1019(
						class_243.method_1030(0, player.method_36454()).method_1021(0.01)));
			}
			// The start angle and horizontal radius are taken from the hand, so the loop begins
			// where the arrow is.
			var offset = inHand().method_1020(center());
			angle0 = Math.atan2(offset.field_1350, offset.field_1352);
			radius0 = Math.sqrt(offset.field_1352 * offset.field_1352 + offset.field_1350 * offset.field_1350);
		} else if (t < T_FLY) {
			// the arrow shakes in the hand before it flies
			if (arrow != null) {
				var shake = new class_243((player.method_6051().method_43058() - 0.5) * 0.04,
						0.05 * Math.sin(t), 0);
				arrow.method_33574(inHand().method_1019(shake));
			}
		} else if (t == T_FLY) {
			sound(SAOSounds.EVO_ARROW_FLY.get(), 1.0f, 1.0f);
			anim("evo_lower");
		}
		if (t >= T_FLY && t < loopEnd && arrow != null) {
			// one circle around the centre, widening to RADIUS
			double f = (double) (t - T_FLY) / (loopEnd - T_FLY);
			double a = angle0 + f * Math.PI * 2;
			// Radius reaches RADIUS once f hits 0.25, then stays there. The height bobs through
			// two cycles per loop.
			double r = radius0 + (RADIUS - radius0) * Math.min(1, f * 4);
			var c = center();
			arrow.flyTo(new class_243(c.field_1352 + Math.cos(a) * r,
					c.field_1351 + 0.3 * Math.sin(f * Math.PI * 4), c.field_1350 + Math.sin(a) * r));
			particles(class_2398.field_11207, arrow.method_19538(), 1, 0.02, 0);
		} else if (t >= loopEnd && t < hit && arrow != null) {
			// home in on the shell's chest, arriving at the hit tick
			arrow.flyTo(arrow.method_19538().method_1019(
					shellChest().method_1020(arrow.method_19538()).method_1021(1.0 / (hit - t))));
		} else if (t == hit) {
			// the arrow sticks in the chest
			var chest = shellChest();
			if (arrow != null) {
				// Set back 0.25 along its heading so it sits in the chest.
				arrow.method_33574(chest.method_1020(arrow.heading().method_1021(0.25)));
				// Dropping the reference stops every later flight branch.
				arrow = null;
			}
			particles(class_2398.field_11207, chest, 25, 0.1, 0.2);
			particles(class_2398.field_11205, chest, 15, 0.2, 0.3);
			sound(SAOSounds.ARROW_STAB.get(), 1.0f, 1.2f);
			impact(starPlatinum ? 0xC8E040 : 0xFF60C0);
			crack(1);
		}
		if (starPlatinum) {
			// Star Platinum freezes at hit+4 and cracks the third stage at hit+18.
			if (t == hit + FREEZE_AT) {
				sound(SAOSounds.EVO_TIME_FREEZE.get(), 1.0f, 1.0f);
				fx(EvolutionFxPacket.FREEZE, FREEZE_TICKS);
				crack(2);
				glow(true); // glows until the evolution
			} else if (t == hit + FREEZE_AT + 14) {
				crack(3);
			}
		} else if (t == hit + 8) {
			// Killer Queen: crack at hit+8, burst at hit+10, rewind sound at hit+12, third crack
			// at hit+16.
			crack(2);
		} else if (t == hit + 10) {
			var c = shellChest();
			particles(class_2398.field_11236, c, 3, 0.4, 0);
			particles(class_2398.field_11251, c, 20, 0.5, 0.05);
			level().method_43128(null, c.field_1352, c.field_1351, c.field_1350,
					class_3417.field_15152,
					class_3419.field_15248, 0.5f, 1.4f);
		} else if (t == hit + 12) {
			sound(SAOSounds.EVO_REWIND.get(), 0.7f, 1.0f);
		} else if (t == hit + 16) {
			crack(3);
			sound(SAOSounds.ARROW_HUM.get(), 1.0f, 0.8f);
		}
		if (!starPlatinum) {
			// Steps 1 to 10 on ticks hit+13 to hit+22.
			if (t > hit + 12 && t <= hit + 22) {
				rewind(t - hit - 12);
			}
		}
		// Dust every third tick between the hit and the evolution.
		if (t > hit && t < evolveAt() && t % 3 == 0 && shell != null) {
			particles(dust, shellChest(), 3, 0.35, 0);
		}
	}

	/**
	 * One step of the rewind: particles drawn inward to the chest from a sphere that shrinks with
	 * each {@code step}.
	 */
	private void rewind(int step) {
		var c = shellChest();
		// Radius shrinks from 1.5 at step 1 to 0.6 at step 10.
		double r = 1.6 - 0.1 * step;
		for (int i = 0; i < 6; i++) {
			// The y component is scaled by 0.6 before normalising, which tilts directions toward
			// the horizontal. The length is then r.
			var d = new class_243(
					player.method_6051().method_43059(),
					player.method_6051().method_43059() * 0.6,
					player.method_6051().method_43059()
			).method_1029().method_1021(r);
			var p = c.method_1019(d);
			// Count 0 turns the negated offset into motion toward the chest.
			level().method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350,
					0, -d.field_1352, -d.field_1351, -d.field_1350, 0.085);
			if (i % 2 == 0) {
				level().method_14199(class_2398.field_11251, p.field_1352, p.field_1351, p.field_1350,
						0, -d.field_1352, -d.field_1351, -d.field_1350, 0.04);
			}
		}
		particles(dust, c, 2, 0.15, 0);
	}

	/** Toggles the glowing outline on the shell and the player. */
	private void glow(boolean on) {
		if (shell != null) {
			shell.method_5834(on);
		}
		player.method_5834(on);
	}

	@Override
	void cleanup() {
		// make sure the player doesn't keep glowing
		if (starPlatinum) {
			// Only the Star Platinum variant sets the glow, so only it clears it here.
			player.method_5834(false);
		}
		super.cleanup();
	}

	@Override
	protected void onEvolved() {
		if (starPlatinum) {
			// Glow is cleared before the burst effects play.
			glow(false);
		}
		if (shell != null) {
			var c = shellChest();
			particles(dust, c, 60, 0.45, 0);
			particles(class_2398.field_11207, c, 30, 0.1, 0.3);
		}
		super.onEvolved();
		sound(SAOSounds.GER_BURST.get(), 1.0f, starPlatinum ? 0.9f : 1.2f);
		if (!starPlatinum) {
			sound(SAOSounds.EVO_SWITCH.get(), 1.0f, 1.0f);
		}
		fx(EvolutionFxPacket.FLASH, EvolutionFxPacket.flash(starPlatinum ? 0xC2A6FF : 0xFFB0E6, 5, true));
	}
}
