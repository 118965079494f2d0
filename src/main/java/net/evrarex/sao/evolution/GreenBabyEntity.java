package net.evrarex.sao.evolution;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

/**
 * Display-only entity for the baby held during the green baby evolution scene. It tracks the
 * holder's entity id and the progress of the fuse animation.
 */
public class GreenBabyEntity extends class_1297 {
	/** Age in ticks after which the server discards the entity. */
	private static final int MAX_AGE = 300;
	/** Ticks of the fuse animation. */
	public static final int FUSE_TICKS = 24;
	/**
	 * Both values are synced to clients. Defaults are set in method_5693: no holder (-1) and fuse
	 * 0.
	 */
	private static final class_2940<Integer> HOLDER =
			class_2945.method_12791(GreenBabyEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> FUSE =
			class_2945.method_12791(GreenBabyEntity.class, class_2943.field_13327);

	public GreenBabyEntity(class_1299<? extends GreenBabyEntity> type, class_1937 level) {
		super(type, level);
		field_5960 = true;
		method_5875(true);
	}

	/**
	 * The held position for a holder: in front of the body along the facing, at hand height.
	 */
	public static class_243 heldPos(class_243 feet, float yaw) {
		// Same as fuse 0, the full 0.6-block reach.
		return heldPos(feet, yaw, 0);
	}

	/**
	 * {@link #heldPos(class_243, float)} moved closer to the body as {@code fuse} goes from 0 to 1.
	 */
	public static class_243 heldPos(class_243 feet, float yaw, float fuse) {
		// Reach shrinks linearly with fuse: 0.6 blocks at 0, 0.45 at 0.5, 0.3 at 1, always 1.15
		// above the feet.
		return feet.method_1019(class_243.method_1030(0, yaw).method_1021(0.6 - 0.3 * fuse)).method_1031(0, 1.15, 0);
	}

	public int getHolder() { return this.field_6011.method_12789(HOLDER); }
	public void setHolder(int id) { this.field_6011.method_12778(HOLDER, id); }

	public int getFuse() { return this.field_6011.method_12789(FUSE); }
	public void setFuse(int fuse) { this.field_6011.method_12778(FUSE, fuse); }

	@Override
	public void method_5773() {
		super.method_5773();
		// Only the server discards, after 300 ticks, so a baby the scene never removes still goes
		// away.
		if (!this.method_37908().method_8608() && this.field_6012 > MAX_AGE) {
			this.method_31472();
		}
	}

	@Override
	protected void method_5693() {
		// -1 means no holder.
		this.field_6011.method_12784(HOLDER, -1);
		this.field_6011.method_12784(FUSE, 0);
	}

	/**
	 * Holder and fuse are not read from or written to NBT.
	 */
	@Override
	protected void method_5749(class_2487 nbt) {}

	@Override
	protected void method_5652(class_2487 nbt) {}

	@Override
	public class_2596<class_2602> method_18002() {
		return new class_2604(this);
	}
}
