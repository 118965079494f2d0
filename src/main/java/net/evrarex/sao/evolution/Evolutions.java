package net.evrarex.sao.evolution;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.EvolutionItemHandler;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.PlayerData;
import net.evrarex.sao.SAOConfig;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.ritual.ArrowRitual;
import net.evrarex.sao.ritual.RitualStates;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Coordinator of the evolution sequence.
 *
 * The player uses the item while holding the matching Stand and the scene begins. The scene
 * lasts several seconds, holds the player in place and, if the decoy items survive
 * until the evolution tick, moves them up a tier, replacing the held stand.
 */
public final class Evolutions {

	/**
	 * Full scene factory per kind, plus the style and accent color used by QuickScene.
	 */
	private record Kind(Factory full, int style, int color) {}

	/** "item id|stand id" → kind. Only combinations listed here start a scene. */
	private static final Map<String, Kind> KINDS = Map.of(
		"jcraft:requiem_arrow|jcraft:gold_experience",
		new Kind(GerScene::new, StandShellEntity.STYLE_GOLD, 0xFFF6D8),
		"jcraft:living_arrow|jcraft:killer_queen",
		new Kind(LivingArrowScene::killerQueen, StandShellEntity.STYLE_PINK, 0xFFB0E6),
		"jcraft:living_arrow|jcraft:star_platinum",
		new Kind(LivingArrowScene::starPlatinum, StandShellEntity.STYLE_VIOLET, 0xC2A6FF),
		"jcraft:dios_diary|jcraft:the_world",
		new Kind(OverHeavenScene::new, StandShellEntity.STYLE_WHITE, 0xFFFFFF),
		"jcraft:dios_diary|jcraft:c_moon",
		new Kind(MadeInHeavenScene::new, StandShellEntity.STYLE_MOON, 0xBDF6FF),
		"jcraft:green_baby|jcraft:white_snake",
		new Kind(GreenBabyScene::new, StandShellEntity.STYLE_GREEN, 0xA8FF9A),
		"jcraft:diary_page|jcraft:shadow_the_world",
		new Kind(DiaryPageScene::new, StandShellEntity.STYLE_LIGHTEN, 0xFFF0D0));

	// region bookkeeping

	private static final Map<class_1657, EvolutionScene> SCENES = new WeakHashMap<>();

	// endregion

	// region register

	public static void register() {
		// Only server players advance scenes; client-side player ticks are ignored.
		TickEvent.PLAYER_POST.register(player -> {
			if (player instanceof class_3222 sp) tick(sp);
		});
		PlayerEvent.PLAYER_QUIT.register(Evolutions::abort);
		// A dimension change aborts because the shell and props stay in the old level.
		PlayerEvent.CHANGE_DIMENSION.register((player, from, to) -> abort(player));
	}

	public static boolean isActive(class_1657 player) {
		return SCENES.containsKey(player);
	}

	/** True from the scene's invulnerableFrom() until its evolution tick. */
	public static boolean isInvulnerable(class_1657 player) {
		EvolutionScene scene = SCENES.get(player);
		// Half-open window. With the default invulnerableFrom of 0, it covers ages 0 to evolveAt -
		// 1.
		return scene != null && scene.age >= scene.invulnerableFrom()
			&& scene.age < scene.evolveAt();
	}

	/**
	 * Hit blocked by {@link #isInvulnerable}: sparks on the shell.
	 */
	public static void onBlockedHit(class_1657 player) {
		EvolutionScene scene = SCENES.get(player);
		if (scene != null && scene.shell != null && player.method_37908() instanceof class_3218 level) {
			level.method_14199(class_2398.field_11205,
				scene.shell.method_23317(), scene.shell.method_23323(0.6), scene.shell.method_23321(),
				6, 0.2, 0.3, 0.2, 0.1);
		}
	}

	// endregion

	// region start

	/** Decides whether the right-click starts (or blocks) an evolution. */
	public static boolean tryStart(class_3222 player, class_1268 hand) {
		// false lets the click continue to normal item use; true consumes it.
		if (isActive(player) || ArrowRitual.isActive(player) || RitualStates.phase(player) != RitualStates.NONE) return false;
		class_1799 stack = player.method_5998(hand);
		CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(player);
		StandType from = stands.getType();
		if (from == null) return false;

		// The key is "item registry id|stand id", matching the KINDS entries.
		Kind kind = KINDS.get(class_7923.field_41178.method_10221(stack.method_7909()) + "|" + from.getId());
		// A KINDS match alone is not enough: the item handler must list the same item and stand,
		// and its predicate must accept the stack. The target comes from that entry.
		EvolutionItemHandler.Evolution evolution = kind == null ? null : EvolutionItemHandler.getEvolutions().stream()
			.filter(e -> e.item() == stack.method_7909()
				&& e.stand() == from
				&& e.predicate().method_8970(stack))
			.findFirst().orElse(null);
		if (evolution == null) return false;

		// Standless or on cooldown: consume the click without starting.
		if (player.method_6059(JStatusRegistry.STANDLESS.get())) return true;
		if (player.method_7357().method_7904(stack.method_7909())) return true;

		StandType target = evolution.target();
		if (JCraft.getExclusiveStandsData().isStandUsed(target)) {
			player.method_7353(class_2561.method_43469("message.jcraft_sao.evolution.used",
				target.getData().getInfo().getName()).method_27692(class_124.field_1080), true);
			return true;
		}

		// Consume one item up front (not in creative);
		// Evolutions.abort refunds it if the sequence is interrupted.
		class_1799 refund = stack.method_46651(1);
		if (!player.method_31549().field_7477) stack.method_7934(1);

		// Already awakened to this stand: play the short scene when enabled.
		EvolutionScene scene = SAOConfig.get(SAOConfig.QUICK_REPEAT) && awakened(player, target)
			? new QuickScene(player, from, target, refund, kind.style(), kind.color())
			: kind.full().create(player, from, target, refund);
		// Registered before begin so that isActive holds during it. tick(0) plays the first frame
		// now, because the tick loop pre-increments age and starts at 1.
		SCENES.put(player, scene);
		scene.begin(stands);
		scene.tick(0);
		return true;
	}

	/** Tick count of the last combat involvement, per player. */
	private static final Map<class_1657, Integer> LAST_FIGHT = new WeakHashMap<>();
	private static final int CALM_TICKS = 200;

	/** Records combat involvement of a player, or of a stand's user. */
	public static void onFight(@Nullable class_1309 entity) {
		if (entity instanceof StandEntity<?, ?> stand) entity = stand.getUser();
		// Stores the player's age in ticks at the moment of combat.
		if (entity instanceof class_3222 sp) LAST_FIGHT.put(sp, sp.field_6012);
	}

	/**
	 * Seconds of calm remaining since the last fight, or 0 if there is none left
	 * or the out-of-combat rule is off.
	 */
	public static int fightSecondsLeft(class_1657 player) {
		Integer last = LAST_FIGHT.get(player);
		if (last == null || !SAOConfig.get(SAOConfig.REVERT_OUT_OF_COMBAT)) return 0;
		int left = last + CALM_TICKS - player.field_6012;
		// Rounded up: 21 ticks left shows as 2 seconds, 200 as 10.
		return left > 0 ? (left + 19) / 20 : 0;
	}

	private static boolean awakened(class_1657 player, StandType target) {
		class_2487 data = PlayerData.get(player);
		// && binds tighter than ||, so the GER target also counts as awakened when the separate
		// sao_ger_awakened flag is set.
		return data.method_10562(PlayerData.AWAKENED).method_10577(target.getId().toString())
			|| target == JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get()
			&& data.method_10577(PlayerData.GER_AWAKENED);
	}

	// endregion

	// region go

	/**
	 * Last evolution entry if it still corresponds to the player's current stand, otherwise null.
	 */
	@Nullable
	public static class_2487 lastEvolution(class_1657 player) {
		class_2499 chain = PlayerData.get(player).method_10554(PlayerData.EVO_CHAIN, class_2520.field_33260);
		StandType type = JComponentPlatformUtils.getStandComponent(player).getType();
		if (chain.isEmpty() || type == null) return null;
		class_2487 last = chain.method_10602(chain.size() - 1);
		// Stale when the stand has changed by other means since the last evolution.
		return last.method_10558("to").equals(type.getId().toString()) ? last : null;
	}

	/** Removes the last step of the evolution chain. */
	public static void popEvolution(class_1657 player) {
		class_2487 data = PlayerData.get(player);
		class_2499 chain = data.method_10554(PlayerData.EVO_CHAIN, class_2520.field_33260);
		if (!chain.isEmpty()) chain.method_10536(chain.size() - 1);
		// The key is removed once the list is empty, so an absent key means there is no chain.
		if (chain.isEmpty()) data.method_10551(PlayerData.EVO_CHAIN);
	}

	private static void watchChain(class_3222 player) {
		// Runs every tick, with or without a scene. A chain whose last step no longer matches the
		// current stand is dropped whole.
		if (PlayerData.get(player).method_10545(PlayerData.EVO_CHAIN) && lastEvolution(player) == null) {
			PlayerData.get(player).method_10551(PlayerData.EVO_CHAIN);
		}
	}

	private static void tick(class_3222 player) {
		watchChain(player);
		EvolutionScene scene = SCENES.get(player);
		if (scene == null) return;

		// A dead player is aborted, and abort drops the refund into the world.
		if (!player.method_5805()) {
			abort(player);
			return;
		}

		int t = ++scene.age;

		// Checked before evolve, so losing a decoy on the evolution tick still cancels without
		// refund.
		if (!scene.fxIntact()) {
			// The medium was lost: no refund.
			scene.refund.method_7939(0);
			abort(player);
			return;
		}

		// A failed evolve aborts with a refund, since evolved is still false.
		if (t == scene.evolveAt() && !scene.evolve()) {
			abort(player);
			return;
		}

		// Runs after evolve, so on the evolution tick the subclass already sees shell as null.
		scene.tick(t);
		scene.heartbeat(t);

		if (t >= scene.length()) {
			// Removed before cleanup, so isActive is false by then and a finished scene never
			// reaches the refund in abort.
			SCENES.remove(player);
			scene.cleanup();
		}
	}

	/** Cancels before completion: cleans up, refunds only if the evolution did not occur. */
	private static void abort(class_1657 player) {
		EvolutionScene scene = SCENES.remove(player);
		if (scene == null) return;

		// The same loss rule as in tick: a missing decoy empties the refund.
		if (!scene.fxIntact()) scene.refund.method_7939(0);
		scene.cleanup();

		class_1799 refund = scene.refund;
		// Creative mode is read at abort time.
		if (!scene.evolved && !refund.method_7960() && !player.method_31549().field_7477) {
			// For a dead player the item is dropped into the world. Otherwise it goes into the
			// inventory, or is thrown if the inventory has no room.
			if (!player.method_5805()) player.method_5775(refund);
			else if (!player.method_31548().method_7394(refund)) player.method_7328(refund, false);
		}
	}

	/** Discards the Stand entity and clears it from the component. */
	public static void removeStand(CommonStandComponent stands) {
		StandEntity<?, ?> stand = stands.getStand();
		if (stand != null) {
			stand.method_31472();
			stands.setStand(null);
		}
	}

	// endregion

	interface Factory {
		EvolutionScene create(class_3222 player, StandType from, StandType target, class_1799 refund);
	}

	private Evolutions() {}
}
