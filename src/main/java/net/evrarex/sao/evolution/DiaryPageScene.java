/*
 * Stages a timed diary-page evolution. At tick 0 it plays the reading animation, spawns a
 * silhouetted lightening shell and holds a decoy copy of the refund item in front of the player.
 * The decoy gives off one particle kind until tick 14, then burns with sound and smoke. At tick 30
 * it is removed in a burst, the screen flashes dark and the shell starts its reveal. Pulses at
 * ticks 38 and 46 lead up to the evolution at tick 54.
 */
package net.evrarex.sao.evolution;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Diary page: the page is read and burns down in front of the player, its ash
 * reveals the Stand shell, which lightens in stages until the evolution.
 */
final class DiaryPageScene extends EvolutionScene {

	DiaryPageScene(class_3222 player, StandType from, StandType target, class_1799 refund) {
		super(player, from, target, refund);
	}

	/**
	 * The scene runs 10 ticks past the evolution tick, so 64 ticks in all.
	 */
	@Override protected int length() { return evolveAt() + 10; }
	@Override protected int evolveAt() { return 54; }

	private static final int T_BURN = 14;
	private static final int T_ASH = 30;

	private class_1542 page;

	@Override
	protected void tick(int t) {
		if (t == 0) {
			anim("oh_read");
			spawnShell(StandShellEntity.STYLE_LIGHTEN);
			if (shell != null) shell.setSilhouette();
			page = spawnFx(refund, inHand());
			sound(SAOSounds.ARROW_HUM.get(), 0.6f, 1.6f);
		} else if (page != null && t < T_ASH) {
			moveFx(page, inHand());
			class_243 p = page.method_19538().method_1031(0, 0.15, 0);
			if (t < T_BURN) {
				particles(class_2398.field_11207, p, 1, 0.15, 0.01);
			} else {
				if (t == T_BURN) sound(SAOSounds.EVO_PAGE_BURN.get(), 1f, 1f);
				particles(class_2398.field_11240, p, 2, 0.08, 0.01);
				particles(class_2398.field_11251, p.method_1031(0, 0.2, 0), 1, 0.05, 0.02);
			}
		} else if (t == T_ASH) {
			// Falls back to the in-hand point if the decoy is already gone; removeFx ignores null.
			class_243 p = page == null ? inHand() : page.method_19538();
			removeFx(page);
			page = null;
			particles(class_2398.field_23956, p, 30, 0.3, 0.02);
			particles(class_2398.field_11237, p, 4, 0.1, 0.01);
			anim("evo_lower");
			fx(EvolutionFxPacket.IMPACT, EvolutionFxPacket.tint(0x050505, 16)); // flash to black
			if (shell != null) {
				shell.setStage(3);
				shell.startReveal();
				sound(SAOSounds.EVO_HEAVEN.get(), 0.8f, 1.3f);
			}
		} else if (t == 38 || t == 46) {
			// (38 - 30) / 8 + 1 = 2 and (46 - 30) / 8 + 1 = 3, so the second pulse is larger (18
			// particles against 12) and higher pitched.
			lighten((t - T_ASH) / 8 + 1);
		}

		// Eye particles appear every third tick, but only while the shell exists and before tick
		// 42.
		if (shell != null && t < evolveAt() - 12 && t % 3 == 0) eyes();
		if (shell != null && t >= T_ASH && t < evolveAt()) {
			class_243 c = shell.method_19538();
			for (int i = 0; i < 2; i++)
				level().method_14199(class_2398.field_11207,
					c.field_1352 + (player.method_6051().method_43058() - 0.5) * 0.6, c.field_1351 + 5, c.field_1350 + (player.method_6051().method_43058() - 0.5) * 0.6,
					0, 0, -1, 0, 0.45);
		}
	}

	private void eyes() {
		class_243 ahead = class_243.method_1030(0, shell.method_36454()).method_1021(0.3);
		// Rotating the yaw by 90 gives the sideways axis; s = -1 and +1 place one eye on each
		// side.
		class_243 side = class_243.method_1030(0, shell.method_36454() + 90).method_1021(0.12);
		class_243 e = shell.method_19538().method_1031(0, 1.78, 0).method_1019(ahead);
		for (int s = -1; s <= 1; s += 2) {
			class_243 p = e.method_1019(side.method_1021(s));
			level().method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 0, 0, 0, 0, 0);
		}
	}

	private void lighten(int stage) {
		if (shell == null) return;
		particles(class_2398.field_11207, shellChest(), 6 * stage, 0.3, 0.03);
		sound(SAOSounds.ARROW_HUM.get(), 0.6f, 0.9f + 0.15f * stage);
	}

	@Override
	protected void onEvolved() {
		// The burst must come before super.onEvolved(), because that clears the shell and
		// shellChest() would then fall back to the player.
		if (shell != null) particles(class_2398.field_11207, shellChest(), 40, 0.3, 0.25);
		super.onEvolved();
		sound(SAOSounds.ARROW_AWAKEN.get(), 1f, 1f);
		fx(EvolutionFxPacket.FLASH, 0xFFF0D0);
		fx(EvolutionFxPacket.TINT, EvolutionFxPacket.tint(0xFFC830, 8));
	}
}
