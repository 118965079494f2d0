package net.evrarex.sao.ritual;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.SAOConfig;
import net.evrarex.sao.fever.Fever;
import net.evrarex.sao.registry.SAOParticles;
import net.evrarex.sao.registry.SAOSounds;
import net.evrarex.sao.team.TeamCompat;
import net.minecraft.class_124;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * A team perk of the Awakening: when a player awakens a Stand (e.g. via {@link ArrowRitual}),
 * the awakening can "spread" to free, Stand-less team-mates, each rolling
 * {@link SAOConfig#CONTAGION_CHANCE}, with a {@link SAOConfig#CONTAGION_FEVER_CHANCE} Fever risk.
 * A no-op when {@link SAOConfig#TEAM_CONTAGION} is disabled.
 */
public final class Contagion {

	/** Rolls the spread for every online team-mate once {@code awakened} has just awakened. */
	public static void onAwakened(class_3222 awakened) {
		// With the rule off, no team-mate is checked or rolled.
		if (!SAOConfig.get(SAOConfig.TEAM_CONTAGION)) return;
		for (class_3222 ally : TeamCompat.onlineTeammates(awakened)) {
			// Only team-mates whose Stand type is none can catch the awakening.
			if (!StandTypeUtil.isNone(JComponentPlatformUtils.getStandComponent(ally).getType())) continue; // already a Stand
			// Skips team-mates who are dead, spectating, mid ritual, evolving or STANDLESS.
			if (!ArrowRitual.isFree(ally)) continue; // not free
			// Each team-mate rolls on their own, so any number of them, from none to all, may
			// awaken.
			if (!SAOConfig.roll(SAOConfig.CONTAGION_CHANCE, ally.method_6051())) continue;
			awaken(ally);
		}
	}

	private static void awaken(class_3222 player) {
		CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(player);
		StandType awakened = ArrowRitual.randomFreeStand(player, null); // all free (they had none)
		// With no unclaimed Stand left, nothing happens, including the Fever roll.
		if (awakened == null) return;
		stands.setType(awakened);
		if (stands.getType() != awakened) return; // type change was blocked
		// Unlike the arrow ritual, there is no kneel or phasing here; the Stand is summoned at
		// once.
		JCraft.summon(player.method_37908(), player);
		// A menacing sendoff like the arrow ritual's.
		player.method_7353(class_2561.method_43471("message.jcraft_sao.contagion")
			.method_27695(class_124.field_1076, class_124.field_1056), false);
		player.method_51469().method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
			SAOSounds.ARROW_AWAKEN.get(), class_3419.field_15248, 1.0f, 1.0f);
		player.method_51469().method_14199(class_2398.field_11249,
			player.method_23317(), player.method_23318() + 0.4, player.method_23321(), 20, 0.7, 0.25, 0.7, 0.05);
		SAOParticles.menacing(player.method_51469(), player,
			player.method_36454() + 180.0f, 2.3, 4);
		// Roll the contagion Fever chance.
		if (SAOConfig.roll(SAOConfig.CONTAGION_FEVER_CHANCE, player.method_6051())) Fever.infect(player, false);
	}

	private Contagion() {}
}
