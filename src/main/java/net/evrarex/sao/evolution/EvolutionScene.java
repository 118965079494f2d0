package net.evrarex.sao.evolution;

import java.util.ArrayList;
import java.util.List;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStatRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.PlayerData;
import net.evrarex.sao.ger.StandShellEntity;
import net.evrarex.sao.network.EvolutionFxPacket;
import net.evrarex.sao.network.PlayerAnimPacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOEntities;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * Server-side drive of one evolution sequence: spawns the scene's prop entities,
 * grants the standless lock and the slowness lock, and finally evolves the
 * player. Subclasses contain only the choreography.
 *
 * <p>Immersion rules enforced here:
 * <ul>
 *   <li>The held Stand is removed AND replaced by the standless status until the
 *       evolution tick — the stand cannot be summoned.</li>
 *   <li>The player stays grounded (heavy slowness).</li>
 *   <li>If a decoy item is lost before the end of the sequence, the trick
 *       aborts without a refund.</li>
 * </ul>
 */
public abstract class EvolutionScene {

	protected static final double SHELL_DISTANCE = 2.5;
	protected static final float SHELL_ANGLE = 30f;
	private static final int EMERGE_TICKS = 21;

	protected final class_3222 player;
	/** Stand the shell impersonates: the current stand pre-evolution. */
	protected final String from;
	/**
	 * Read while the Stand still exists, so the shell shows the same skin.
	 */
	protected final int skin;
	protected final StandType target;
	final class_1799 refund;
	/**
	 * Fixed at construction. A creative player's chain entry records an empty item.
	 */
	private final boolean paid;

	protected StandShellEntity shell;

	private final List<class_1542> fxItems = new ArrayList<>();
	private final List<class_1297> props = new ArrayList<>();

	int age;
	boolean evolved;

	protected EvolutionScene(class_3222 player, StandType from, StandType target, class_1799 refund) {
		this.player = player;
		this.from = from.getId().toString();
		this.skin = JComponentPlatformUtils.getStandComponent(player).getSkin();
		this.target = target;
		this.refund = refund;
		this.paid = !player.method_31549().field_7477;
	}

	/** Total lifetime in ticks. */
	protected abstract int length();

	/** Tick at which the player actually evolves. */
	protected abstract int evolveAt();

	/** Tick from which the player is invulnerable; 0 = from the start. */
	protected int invulnerableFrom() { return 0; }

	protected abstract void tick(int t);

	/**
	 * Clearing shell stops the choreography from touching a fading shell and keeps cleanup from
	 * discarding it.
	 */
	protected void onEvolved() {
		if (shell != null) {
			shell.startFade();
			shell = null;
		}
	}

	/**
	 * Entrance path for the real Stand, starting at the old shell (pushed outward
	 * from the player if the shell is neither fading nor removed). The second
	 * point equals the first. yRot = facing, stored in x.
	 */
	protected class_243[] emergePath(StandShellEntity old) {
		class_243 at = old.method_19538();
		if (!old.isFading() && !old.method_31481()) {
			// Pushes the start 0.8 blocks further along the horizontal line from the player
			// through the shell.
			at = at.method_1019(at.method_1020(player.method_19538()).method_18805(1, 0, 1).method_1029().method_1021(0.8));
		}
		// The yaw is packed into x because the path is an array of vectors.
		return new class_243[] {
			at,
			at,
			new class_243(old.method_36454(), 0, 0)
		};
	}

	protected final class_3218 level() {
		return player.method_51469();
	}

	// region life cycle (driven by Evolutions)

	void begin(CommonStandComponent stands) {
		// The Stand is discarded first. STANDLESS lasts until the evolution tick, where evolve
		// lifts it explicitly.
		Evolutions.removeStand(stands);
		player.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), evolveAt(), 0, true, false, false));
		// Amplifier 10 and the ambient flag mark this slowness as the scene's own for cleanup. The
		// extra 5 ticks outlast the final tick.
		player.method_6092(new class_1293(class_1294.field_5909,
			length() + 5, 10, true, false, false));
		// Screen effect for the duration of the scene.
		fx(EvolutionFxPacket.SCENE, length() + 5);
	}

	/** False if a decoy item did not survive. */
	boolean fxIntact() {
		// Any tracked decoy that has been removed from the world counts as lost. Items taken out
		// through removeFx are no longer tracked.
		for (class_1542 e : fxItems) if (e.method_31481()) return false;
		return true;
	}

	/** Moves the player up a tier. False if the target stand is taken or could not be set. */
	boolean evolve() {
		// Checked again because the stand may have been taken since tryStart.
		if (JCraft.getExclusiveStandsData().isStandUsed(target)) return false;

		// Lifted before the checks below, so a false return further on still leaves the status
		// removed.
		player.method_6016(JStatusRegistry.STANDLESS.get());
		CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(player);
		stands.setTypeAndSkin(target, stands.getSkin(), false);
		// setTypeAndSkin can leave the type unchanged; reading it back catches that, and the
		// caller aborts.
		if (stands.getType() != target) return false;

		player.method_7281(JStatRegistry.STAND_EVOLVED.get());
		class_2487 data = PlayerData.get(player);
		String to = target.getId().toString();

		// Evolution chain
		class_2487 entry = new class_2487();
		entry.method_10582("from", from);
		entry.method_10582("to", to);
		// The item is recorded only when paid; otherwise the entry holds an empty stack.
		entry.method_10566("item", (paid ? refund : class_1799.field_8037).method_7953(new class_2487()));
		// getList returns a detached empty list when the key is absent, hence the put below.
		class_2499 chain = data.method_10554(PlayerData.EVO_CHAIN, class_2520.field_33260);
		chain.add(entry);
		data.method_10566(PlayerData.EVO_CHAIN, chain);

		// Awakened set
		class_2487 awakened = data.method_10562(PlayerData.AWAKENED);
		awakened.method_10556(to, true);
		data.method_10566(PlayerData.AWAKENED, awakened);

		// Clears any Stand entity before one of the new type is summoned.
		Evolutions.removeStand(stands);
		JCraft.summon(player.method_37908(), player);

		evolved = true;
		anim("");
		// Kept because onEvolved clears shell.
		StandShellEntity old = shell;
		onEvolved();

		// The Stand emerges from the old shell, if there was one.
		StandEntity<?, ?> stand = stands.getStand();
		if (old != null && stand != null) {
			class_243[] path = emergePath(old);
			StandEmerge.start(stand, path[0], path[1], (float) path[2].field_1352, 15, 15, 6);
		}
		return true;
	}

	/** Clears everything that may still exist and lifts the imposed effects. */
	void cleanup() {
		// After the evolution the shell fades out on its own; only an unfinished scene discards
		// it.
		if (shell != null && !evolved) shell.method_31472();
		for (class_1542 e : fxItems) e.method_31472();
		fxItems.clear();
		props.forEach(class_1297::method_31472);
		props.clear();

		if (!evolved) player.method_6016(JStatusRegistry.STANDLESS.get());
		// Only drop slowness if it still looks like the scene's own (amplifier 10, ambient).
		class_1293 slow = player.method_6112(class_1294.field_5909);
		// Slowness from another source, with a different amplifier or not ambient, is left alone.
		if (slow != null && slow.method_5578() == 10 && slow.method_5591()) {
			player.method_6016(class_1294.field_5909);
		}
		// Levitation applied by scenes (ambient, no particles) is lifted as well.
		class_1293 levitation = player.method_6112(class_1294.field_5902);
		// Only ambient levitation without particles is taken as a scene's own.
		if (levitation != null && levitation.method_5591() && !levitation.method_5581()) {
			player.method_6016(class_1294.field_5902);
		}
		anim("");
		// Both screen events are reset with 0, including the one begin started for the scene's
		// length.
		fx(EvolutionFxPacket.CLEAR_TEXT, 0);
		fx(EvolutionFxPacket.SCENE, 0);
	}

	// endregion

	// region helpers for subclasses

	protected final StandShellEntity spawnShell(int style) {
		return spawnShell(style, SHELL_DISTANCE);
	}

	protected final StandShellEntity spawnShell(int style, double distance) {
		// The shell stands 30° to the side of the player's facing and is turned back toward the
		// player.
		float yaw = player.method_36454() + SHELL_ANGLE;
		class_243 ahead = class_243.method_1030(0, yaw).method_1021(distance);
		StandShellEntity created = SAOEntities.STAND_SHELL.get().method_5883(level());
		// On failure, shell keeps its previous value; callers check for null.
		if (created == null) return null;
		created.method_5808(player.method_23317() + ahead.field_1352, player.method_23318() + 0.15, player.method_23321() + ahead.field_1350,
			yaw + 180f, 0);
		created.setSkin(skin);
		created.setStand(from);
		created.setStyle(style);
		level().method_8649(created);
		shell = created;
		return created;
	}

	/** Chest height of the shell, or of the player if it no longer exists. */
	protected final class_243 shellChest() {
		return shell == null ? player.method_19538().method_1031(0, 1.25, 0)
			: shell.method_19538().method_1031(0, 1.25, 0);
	}

	/** Point in front of the player, slightly below eye level. */
	protected final class_243 inHand() {
		// 0.7 blocks ahead along the yaw and 0.35 below eye level.
		return player.method_33571()
			.method_1019(class_243.method_1030(0, player.method_36454()).method_1021(0.7))
			.method_1031(0, -0.35, 0);
	}

	/** Spawns a motionless decoy item. */
	protected final class_1542 spawnFx(class_1799 stack, class_243 pos) {
		// Only a one-item copy is shown; the refund stack itself is never placed in the world.
		class_1542 item = new class_1542(level(), pos.field_1352, pos.field_1351, pos.field_1350, stack.method_46651(1), 0, 0, 0);
		item.method_6989();
		item.method_5875(true);
		item.method_5684(true);
		level().method_8649(item);
		// Tracked so that fxIntact notices if it disappears.
		fxItems.add(item);
		return item;
	}

	/** Spawns a prop entity that is removed on cleanup. */
	protected final <T extends class_1297> T spawnProp(T entity, class_243 pos, float yRot) {
		entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, yRot, 0);
		level().method_8649(entity);
		props.add(entity);
		return entity;
	}

	protected final void removeFx(class_1542 item) {
		if (item == null) return;
		// Dropped from tracking before it is discarded, so a deliberate removal is not counted as
		// a loss.
		fxItems.remove(item);
		item.method_31472();
	}

	/** Pulls a decoy item toward a position by setting its motion. */
	protected static void moveFx(class_1542 item, class_243 pos) {
		if (item == null) return;
		// The motion equals the full offset, so the item closes the gap in about one tick. The
		// flag makes the new motion reach clients.
		item.method_18799(pos.method_1020(item.method_19538()));
		item.field_6007 = true;
	}

	protected final void crack(int stage) {
		if (shell == null) return;
		shell.setStage(stage);
		// Pitch rises 0.1 per stage: stage 1 gives 1.0 and stage 3 gives 1.2.
		level().method_43128(null, shell.method_23317(), shell.method_23323(0.6), shell.method_23321(),
			SAOSounds.GER_CRACK.get(), class_3419.field_15248, 1f, 0.9f + 0.1f * stage);
	}

	protected final void particles(class_2394 type, class_243 at, int count, double spread, double speed) {
		level().method_14199(type, at.field_1352, at.field_1351, at.field_1350, count, spread, spread, spread, speed);
	}

	protected final void sound(class_3414 sound, float volume, float pitch) {
		level().method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
			sound, class_3419.field_15248, volume, pitch);
	}

	protected final void anim(String name) {
		SAONetwork.sendToTrackingAndSelf(player, new PlayerAnimPacket(player.method_5628(), name));
	}

	/**
	 * Brief whole-screen flash with an impact sound.
	 */
	protected final void impact(int rgb) {
		fx(EvolutionFxPacket.IMPACT, EvolutionFxPacket.tint(rgb, 6));
		sound(SAOSounds.EVO_IMPACT.get(), 1f, 1f);
	}

	/**
	 * Three heartbeats leading up to the evolution, rising in pitch.
	 */
	void heartbeat(int t) {
		// With an evolveAt of 54, the beats fall on ticks 36, 45 and 51, at pitches 0.95, 1.03 and
		// 1.11.
		int[] beats = { evolveAt() - 18, evolveAt() - 9, evolveAt() - 3 };
		for (int i = 0; i < beats.length; i++) {
			if (t == beats[i]) sound(SAOSounds.EVO_HEARTBEAT.get(), 0.9f, 0.95f + 0.08f * i);
		}
	}

	protected final void fx(int event, int arg) {
		// Sent only to this player, unlike anim, which also reaches tracking players.
		SAONetwork.sendTo(player, new EvolutionFxPacket(event, arg));
	}

	// endregion
}
