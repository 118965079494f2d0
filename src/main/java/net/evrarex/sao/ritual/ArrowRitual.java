package net.evrarex.sao.ritual;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.entity.damage.JDamageSources;
import net.arna.jcraft.common.item.StandArrowItem;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.evolution.Evolutions;
import net.evrarex.sao.evolution.StandEmerge;
import net.evrarex.sao.fever.Fever;
import net.evrarex.sao.network.RitualPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOParticles;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/** The Stand Arrow awakening ritual. */
public final class ArrowRitual {
	/** Set to true only across the arrow's use call in {@link #stab}. */
	public static final ThreadLocal<Boolean> BYPASS = ThreadLocal.withInitial(() -> false);

	/** The dark crimson "blood" spray thrown from the chest at the start of the kneel. */
	private static final class_2390 BLOOD = new class_2390(new Vector3f(0.62f, 0.03f, 0.08f), 1.3f);

	/**
	 * One ritual per player, keyed weakly so a player object with no other references drops out.
	 * Phase 1 waits for the stab, 2 kneels, 3 awakens, and no entry means no ritual.
	 */
	private static final Map<class_1657, Ritual> RITUALS = new WeakHashMap<>();

	/** Hooks the server-tick driver. Called once at mod init. */
	public static void register() {
		// Every player's post-tick lands here, but only class_3222 players can run a ritual.
		TickEvent.PLAYER_POST.register(player -> {
			if (player instanceof class_3222 sp) tick(sp);
		});
		// A ritual cut short by quitting after the stab still counts as having been struck by the arrow.
		PlayerEvent.PLAYER_QUIT.register(player -> {
			Ritual ended = RITUALS.remove(player);
			// Phase 1 means the stab has not happened yet, so quitting then rolls no Fever.
			if (ended != null && ended.phase != RitualStates.PULL) Fever.rollArrowFever(player);
		});
	}

	/** The current ritual phase (0 if none). */
	static int phase(class_1657 player) {
		Ritual ritual = RITUALS.get(player);
		return ritual == null ? 0 : ritual.phase;
	}

	public static boolean isActive(class_1657 player) {
		return RITUALS.containsKey(player);
	}

	/** A player is free when alive, not spectating, not mid ritual, not evolving and not standless. */
	public static boolean isFree(class_3222 player) {
		return player.method_5805() && !player.method_7325()
			&& !isActive(player)
			&& !Evolutions.isActive(player)
			&& !player.method_6059(JStatusRegistry.STANDLESS.get());
	}

	/**
	 * Attempts to pierce {@code player} with a Stand Arrow: removes their current Stand and
	 * awakens a random <em>other</em> unclaimed Stand, then plays the kneel -> awaken -> menace
	 * ritual. No-op if not {@link #isFree}.
	 *
	 * @param handDamage {@code true} to deal the arrow's base damage; {@code false} for no damage.
	 * @return {@code true} if the ritual began.
	 */
	public static boolean pierce(class_3222 player, boolean handDamage) {
		// This also refuses a player already mid ritual, so a second pierce cannot overwrite their
		// entry.
		if (!isFree(player)) return false;
		CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(player);
		// Passing the current type excludes it, so the new Stand always differs from the old one.
		StandType awakened = randomFreeStand(player, stands.getType());
		if (awakened == null) return false; // no unclaimed Stand left to awaken

		// Deregister the old Stand, then grant the new one.
		Evolutions.removeStand(stands);
		stands.setType(awakened);
		// If the type change is refused, the old Stand is already gone, but no damage is dealt and
		// no ritual starts.
		if (stands.getType() != awakened) return false;

		if (handDamage) arrowDamage(player);

		// No hand: the ritual uses a fresh Stand Arrow stack for its visuals.
		Ritual ritual = new Ritual(null, player.field_6012, new class_1799(JItemRegistry.STAND_ARROW.get()));
		// A pierce skips phase 1 entirely; kneel sets phase 2 and restarts the clock.
		RITUALS.put(player, ritual);
		kneel(player, ritual);
		return true;
	}

	/** A random Stand (other than {@code old}) that no other owner has claimed right now. */
	@Nullable
	public static StandType randomFreeStand(class_3222 player, @Nullable StandType old) {
		List<StandType> free = StandTypeUtil.streamAllRegular()
			.filter(type -> type != old && !JCraft.getExclusiveStandsData().isStandUsed(type))
			.toList();
		// The empty check returns null rather than drawing from a bound of zero.
		return free.isEmpty() ? null : free.get(player.method_6051().method_43048(free.size()));
	}

	/** The arrow's base damage from the jcraft {@code stand_arrow_base_damage} gamerule, scaled by
	 *  difficulty: doubled on Hard, halved on Easy, nothing on Peaceful. */
	private static void arrowDamage(class_3222 player) {
		class_3218 level = player.method_51469();
		// Negative gamerule values clamp to 0. For example, base 5 gives 10 on Hard, 2 on Easy
		// (integer division) and 5 on Normal.
		int base = Math.max(level.method_8450().method_8356(JCraft.STAND_ARROW_BASE_DAMAGE), 0);
		int damage = switch (level.method_8407()) {
			case field_5807 -> base * 2;                 // Hard -> double
			case field_5805 -> base / 2;                 // Easy -> half
			case field_5801 -> 0;                        // Peaceful -> none
			default -> base;                             // Normal
		};
		// A zero result, such as base 1 on Easy, skips the hit entirely.
		if (damage > 0) player.method_5643(JDamageSources.create(level, StandArrowItem.STAND_ARROW, player), damage);
	}

	private static void tick(class_3222 player) {
		Ritual ritual = RITUALS.get(player);
		if (ritual == null) {
			// The STANDLESS check stops a player who is still sealed from starting another ritual.
			if (player.method_6115() && player.method_6030().method_7909() instanceof StandArrowItem
					&& !player.method_6059(JStatusRegistry.STANDLESS.get())) {
				// The hand and arrow stack are captured now so that stab can replay the use later.
				ritual = new Ritual(player.method_6058(), player.field_6012,
					player.method_6030().method_46651(1));
				RITUALS.put(player, ritual);
				// Drop the old Stand as soon as the arrow is raised.
				Evolutions.removeStand(JComponentPlatformUtils.getStandComponent(player));
				// Briefly keep the user standless so they cannot call a Stand back.
				player.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), 30, 0, true, false, false));
				send(player, RitualStates.PULL);
				sound(player, SAOSounds.ARROW_HUM.get(), 1.0f);
			}
			return;
		}
		// Death abandons the ritual in any phase, which also clears STANDLESS.
		if (!player.method_5805()) {
			end(player, false);
			return;
		}

		// Ticks since the current phase began. kneel and awaken reset since, so each phase counts
		// from zero.
		int t = player.field_6012 - ritual.since;
		switch (ritual.phase) {
			case RitualStates.PULL -> { // watchful: wait for the stab
				// Putting the arrow down or switching items before 25 ticks cancels the ritual
				// with no stab.
				if (!player.method_6115() || !(player.method_6030().method_7909() instanceof StandArrowItem)) {
					end(player, false);
				} else if (t >= RitualStates.PULL_TICKS) {
					stab(player, ritual);
				}
			}
			case RitualStates.KNEEL -> { // kneel -> awakening
				if (t == 6) sound(player, SAOSounds.ARROW_BREATH.get(), 0.9f);
				for (int i = 0; i < RitualStates.BEATS.length; i++) {
					// Exact equality makes each beat play once. Pitch rises 0.08 per beat, so beat
					// 0 is 0.95 and beat 2 is 1.11.
					if (t == RitualStates.BEATS[i]) {
						player.method_51469().method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
							SAOSounds.EVO_HEARTBEAT.get(), class_3419.field_15248, 1.0f, 0.95f + 0.08f * i);
					}
				}
				// awaken resets since, so phase 3 keeps its own count.
				if (t >= RitualStates.KNEEL_TICKS) awaken(player, ritual);
			}
			case RitualStates.AWAKEN -> { // awakened -> menace, then end
				// This fires at 5 and 10; awaken already showed the first burst at the phase
				// start.
				if (t % 5 == 0 && t < 15) menacing(player);
				if (t >= RitualStates.AWAKEN_TICKS) end(player, true);
			}
			// Any other phase value ends the ritual without completing it.
			default -> end(player, false);
		}
	}

	/** Performs the stab by running the held arrow's use, then sends the player to their knees;
	 *  ends the ritual if the use did not succeed. */
	private static void stab(class_3222 player, Ritual ritual) {
		player.method_6021();
		class_3218 level = player.method_51469();

		// Keep them standless while the stab resolves.
		player.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), 30, 0, true, false, false));

		// BYPASS is true only for this use call. The finally block resets it even if the use
		// throws, so later uses on this thread see false.
		BYPASS.set(true);
		class_1271<class_1799> result;
		try { result = ritual.arrow.method_7909().method_7836(level, player, ritual.hand); }
		finally { BYPASS.set(false); }
		if (result.method_5467() != class_1269.field_21466) { // the use didn't succeed
			// This undoes the seal applied above and when the arrow was raised.
			player.method_6016(JStatusRegistry.STANDLESS.get()); // lift the seal
			end(player, false);
			return;
		}
		kneel(player, ritual);
	}

	/** Sends the standless player to their knees and advances to the awakening phase. */
	private static void kneel(class_3222 player, Ritual ritual) {
		class_3218 level = player.method_51469();
		// Renews STANDLESS. Coming from pierce, this is the first application, since pierce has no
		// phase 1.
		player.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), 30, 0, true, false, false));
		ritual.phase = RitualStates.KNEEL;
		// The clock restarts so the phase 2 timings count from the stab.
		ritual.since = player.field_6012;
		// Heavy slowness while kneeling.
		player.method_6092(new class_1293(class_1294.field_5909, 45, 10, true, false, false));
		send(player, RitualStates.KNEEL);
		// Scaling the look by (1, 0, 1) drops its vertical part before the 0.3 forward offset.
		class_243 chest = player.method_19538()
			.method_1031(0.0, player.method_17682() * 0.62, 0.0)
			.method_1019(player.method_5720().method_18805(1.0, 0.0, 1.0).method_1021(0.3));
		level.method_14199(BLOOD, chest.field_1352, chest.field_1351, chest.field_1350, 18, 0.15, 0.15, 0.15, 0.0);
		level.method_14199(new class_2392(class_2398.field_11218, ritual.arrow),
			chest.field_1352, chest.field_1351, chest.field_1350, 10, 0.1, 0.1, 0.1, 0.06);
		sound(player, SAOSounds.ARROW_STAB.get(), 1.0f);
		sound(player, SAOSounds.EVO_IMPACT.get(), 0.8f);
	}

	private static void awaken(class_3222 player, Ritual ritual) {
		ritual.phase = RitualStates.AWAKEN;
		ritual.since = player.field_6012;
		// Awakening lifts the lock.
		player.method_6016(JStatusRegistry.STANDLESS.get());
		// Summon the new Stand and let it emerge from behind the user.
		if (JUtils.getStand(player) == null) {
			JCraft.summon(player.method_37908(), player);
			StandEntity stand = JUtils.getStand(player);
			if (stand != null) {
				class_243 behind = class_243.method_1030(0.0f, player.method_36454()).method_1021(-1.5);
				StandEmerge.start(stand, player.method_19538(), player.method_19538().method_1019(behind), player.method_36454(),
					20, 20, 6);
			}
		}
		send(player, RitualStates.AWAKEN);
		sound(player, SAOSounds.ARROW_AWAKEN.get(), 1.0f);
		menacing(player);
		player.method_51469().method_14199(class_2398.field_11249,
			player.method_23317(), player.method_23318() + 0.4, player.method_23321(), 20, 0.7, 0.25, 0.7, 0.05);
	}

	private static void menacing(class_3222 player) {
		SAOParticles.menacing(player.method_51469(), player,
			player.method_36454() + 180.0f, 2.3, 2);
	}

	private static void end(class_3222 player, boolean completed) {
		// Removing the entry first makes the player free again before the Fever and contagion
		// rolls run.
		RITUALS.remove(player);
		// An abandoned ritual clears the standless seal.
		if (!completed) player.method_6016(JStatusRegistry.STANDLESS.get());
		// Phase 0 tells clients the ritual is over.
		send(player, RitualStates.NONE);
		if (completed) {
			// Having now been struck by a Stand Arrow: roll for the Fever, and let the awakening
			// spread to team-mates (a no-op if contagion is disabled).
			Fever.rollArrowFever(player);
			Contagion.onAwakened(player);
		}
	}

	private static void send(class_3222 player, int phase) {
		SAONetwork.sendToTrackingAndSelf(player, new RitualPacket(player.method_5628(), phase));
	}

	private static void sound(class_3222 player, class_3414 event, float volume) {
		player.method_51469().method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
			event, class_3419.field_15248, volume, 1.0f);
	}

	private ArrowRitual() {}

	private static final class Ritual {
		/** The hand carrying the arrow, or {@code null} when pierced without one in hand. */
		final @Nullable class_1268 hand;
		/**
		 * Starts at 1 for a raised arrow; a pierce moves straight to 2 through kneel.
		 */
		int phase = RitualStates.PULL;
		/**
		 * The tick count at which the current phase began.
		 */
		int since;
		class_1799 arrow;

		Ritual(@Nullable class_1268 hand, int since, class_1799 arrow) {
			this.hand = hand;
			this.since = since;
			this.arrow = arrow;
		}
	}
}
