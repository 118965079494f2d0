// Stand-in for JCraft's StandEntity, written for this mod's tests; not JCraft's code.
package net.arna.jcraft.api.stand;

import java.util.Comparator;

import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.entity.damage.JDamageSources;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/** A summoned stand. On the server it follows its user each tick, or holds its free position, runs its moves and is
 *  discarded once its user dies, leaves or changes level; it takes no damage itself. Client copies read user, skin,
 *  blocking and alpha from synched data. The type parameters are not used by the stand-in. */
public class StandEntity<E, S> extends class_1309 {
    private static final class_2940<Integer> USER = class_2945.method_12791(StandEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> SKIN = class_2945.method_12791(StandEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> BLOCKING = class_2945.method_12791(StandEntity.class, class_2943.field_13323);
    /** Negative: no override. */
    private static final class_2940<Float> ALPHA_OVERRIDE = class_2945.method_12791(StandEntity.class, class_2943.field_13320);
    private static final double REACH = 2.5;
    private static final int BLOCK_TICKS = 20, RECOVERY_TICKS = 4;

    private final StandType standType;
    @Nullable private class_1309 user;
    private boolean free;
    private final Vector3f freePos = new Vector3f();
    @Nullable private MoveClass currentMove;
    private int moveTick, moveStun, blockTicks;

    public StandEntity(class_1299<? extends StandEntity<?, ?>> type, class_1937 level, StandType standType) {
        super(type, level);
        this.standType = standType;
        method_5875(true);
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(USER, -1);
        field_6011.method_12784(SKIN, 0);
        field_6011.method_12784(BLOCKING, false);
        field_6011.method_12784(ALPHA_OVERRIDE, -1f);
    }

    public StandType getStandType() {
        return standType;
    }

    @Nullable
    public class_1309 getUser() {
        if (user != null) return user;
        return method_37908().method_8469(field_6011.method_12789(USER)) instanceof class_1309 living ? living : null;
    }

    /** Binds the stand to its user and puts it at its place beside them. */
    public void setUser(class_1309 user) {
        this.user = user;
        field_6011.method_12778(USER, user.method_5628());
        follow(user);
        method_5808(method_23317(), method_23318(), method_23321(), user.method_36454(), 0);
    }

    public int getSkin() {
        return field_6011.method_12789(SKIN);
    }

    public void setSkin(int skin) {
        field_6011.method_12778(SKIN, skin);
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /** While free the stand stays at this position; setting it moves a free stand at once. */
    public void setFreePos(Vector3f pos) {
        freePos.set(pos);
        if (free) method_5814(pos.x, pos.y, pos.z);
    }

    public void setAlphaOverride(float alpha) {
        field_6011.method_12778(ALPHA_OVERRIDE, alpha);
    }

    public void resetAlphaOverride() {
        setAlphaOverride(-1f);
    }

    /** The override, negative when there is none. */
    public float getAlphaOverride() {
        return field_6011.method_12789(ALPHA_OVERRIDE);
    }

    /** Starts a move; refused while another runs, during recovery, on the move's cooldown or while the user is
     *  dazed or knocked down. */
    public boolean initMove(MoveClass move) {
        class_1309 owner = getUser();
        if (method_37908().method_8608() || owner == null || currentMove != null || moveStun > 0
                || owner.method_6059(JStatusRegistry.DAZED.get()) || owner.method_6059(JStatusRegistry.KNOCKDOWN.get())) return false;
        if (move.cooldown != null) {
            CommonCooldownsComponent cooldowns = JComponentPlatformUtils.getCooldowns(owner);
            if (cooldowns.getCooldown(move.cooldown) > 0) return false;
            cooldowns.setCooldown(move.cooldown, move.cooldownTicks);
        }
        currentMove = move;
        moveTick = 0;
        stopBlocking();
        return true;
    }

    public void tryBlock() {
        if (method_37908().method_8608() || currentMove != null || moveStun > 0) return;
        blockTicks = BLOCK_TICKS;
        field_6011.method_12778(BLOCKING, true);
    }

    public boolean isBlocking() {
        return field_6011.method_12789(BLOCKING);
    }

    private void stopBlocking() {
        blockTicks = 0;
        field_6011.method_12778(BLOCKING, false);
    }

    @Nullable
    public MoveClass getCurrentMove() {
        return currentMove;
    }

    public int getMoveStun() {
        return moveStun;
    }

    /** Discards the stand and clears it from its user's component. */
    public void desummon() {
        method_31472();
        class_1309 owner = getUser();
        if (owner == null || method_37908().method_8608()) return;
        CommonStandComponent stands = JComponentPlatformUtils.getStandComponent(owner);
        if (stands.getStand() == this) stands.setStand(null);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** A stand stands inside its user (or a shell, or a mob): it is never pushed, */
    @Override
    public boolean method_5810() { return false; }

    /** and pushes nothing. */
    @Override
    protected void method_6087(class_1297 other) {}

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608() || method_31481()) return;
        class_1309 owner = getUser();
        if (owner == null || !owner.method_5805() || owner.method_37908() != method_37908()) {
            desummon();
            return;
        }
        if (free) method_5814(freePos.x, freePos.y, freePos.z);
        else follow(owner);
        if (blockTicks > 0 && --blockTicks == 0) stopBlocking();
        if (moveStun > 0) moveStun--;
        if (currentMove != null) {
            if (++moveTick == currentMove.hitAt) hit(owner, currentMove);
            if (moveTick >= currentMove.length) {
                currentMove = null;
                moveStun = RECOVERY_TICKS;
            }
        }
    }

    /** Behind the user's right shoulder, facing where they face. */
    private void follow(class_1309 owner) {
        float yaw = owner.method_36454();
        class_243 at = owner.method_19538().method_1019(class_243.method_1030(0, yaw).method_1021(-0.8))
                .method_1019(class_243.method_1030(0, yaw + 90).method_1021(-0.6));
        method_5814(at.field_1352, at.field_1351, at.field_1350);
        method_36456(yaw);
        method_5847(yaw);
        method_5636(yaw);
    }

    /** Hits the nearest living thing in front; the toss also throws it. */
    private void hit(class_1309 owner, MoveClass move) {
        class_243 look = class_243.method_1030(0, method_36454());
        class_1309 target = method_37908().method_8390(class_1309.class, method_5829().method_1014(REACH),
                        e -> e != this && e != owner && e.method_5805() && !(e instanceof StandEntity<?, ?>) && inFront(e, look))
                .stream().min(Comparator.comparingDouble(this::method_5858)).orElse(null);
        if (target == null) return;
        Attacks.damage(this, move.damage, JDamageSources.create(method_37908(), JDamageSources.STAND, this), target);
        if (move == MoveClass.TOSS) target.method_18800(look.field_1352, 0.6, look.field_1350);
    }

    private boolean inFront(class_1309 target, class_243 look) {
        class_243 to = target.method_19538().method_1020(method_19538());
        double distance = to.method_37267();
        return distance <= REACH + target.method_17681() / 2
                && (distance < 1.0E-4 || (to.field_1352 * look.field_1352 + to.field_1350 * look.field_1350) / distance > 0.5);
    }
}
