package net.evrarex.sao.ritual;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JTagRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.sao.evolution.StandEmerge;
import net.evrarex.sao.network.MobScenePacket;
import net.evrarex.sao.network.SAONetwork;
import net.evrarex.sao.registry.SAOParticles;
import net.evrarex.sao.registry.SAOSounds;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8113;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The mob side of the Stand arrow awakening. A chosen mob is frozen and lifted with an {@code item_display}
 * arrow planted in her chest, bleeds, gets glowing eyes and a menacing aura, and at the end of the scene
 * awakens a random regular Stand.
 *
 * <p>Server-authoritative: the scene lives server-side and the client only plays the FX off
 * {@link net.evrarex.sao.network.MobScenePacket}.</p>
 */
public final class MobAwakening {

    /** Total scene length in ticks, also sent to the client with the scene packet. */
    public static final int TICKS = 60;

    /** Height the stabbed mob is lifted to. */
    private static final double LIFT = 0.5;

    private static final class_2390 BLOOD =
            new class_2390(new Vector3f(0.62F, 0.03F, 0.08F), 1.2F);

    /** Live scenes keyed by the frozen mob, server-side only. */
    private static final Map<class_1309, Scene> SCENES = new HashMap<>();

    /**
     * Arrow displays that belong to a live scene. A display carrying {@link #FX_TAG} that is not in here is a
     * stray; {@link #isStrayFx} is the predicate that keeps them out of the world.
     */
    private static final Set<class_1297> LIVE_FX =
            Collections.newSetFromMap(new WeakHashMap<>());

    private static final String FX_TAG = "jcraft_sao_fx";

    /** Roll applied to the arrow sprite so it lies along the display's aim. */
    private static final float ARROW_SPRITE_ROLL = -45.0F;

    public static void register() {
        TickEvent.SERVER_POST.register(server -> tick());
        // Arrow displays are only ever spawned by a scene, so a tagged one added without a scene is dropped.
        EntityEvent.ADD.register((entity, level) ->
                isStrayFx(entity) ? EventResult.interruptFalse() : EventResult.pass());

        // Settle every scene still in flight when the server stops. The entries are copied first because
        // finish() and cancel() both remove from the map being walked.
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            new ArrayList<>(SCENES.entrySet()).forEach(scene -> {
                // Only a mob still alive and in the world gets her Stand; any other mob is
                // cancelled and the refund dropped.
                if (scene.getKey().method_5805() && !scene.getKey().method_31481()) {
                    finish(scene.getKey(), scene.getValue());
                } else {
                    cancel(scene.getKey(), scene.getValue());
                }
            });
            // Once cleared, any tagged display added afterwards counts as a stray and is refused
            // by the ADD hook.
            LIVE_FX.clear();
        });
    }

    /** True for an arrow display that is no longer part of any scene. */
    public static boolean isStrayFx(class_1297 entity) {
        return entity.method_5752().contains(FX_TAG) && !LIVE_FX.contains(entity);
    }

    public static boolean isActive(class_1297 entity) {
        return SCENES.containsKey(entity);
    }

    /** Whether this mob may be picked for the ritual at all (anything that is not already a Stand user). */
    public static boolean canAwaken(class_1309 mob) {
        // Also refuses a mob already in a scene, one that already has a Stand type, and any type
        // in CAN_NEVER_HAVE_STAND.
        return !(mob instanceof class_1657) && !(mob instanceof StandEntity) && !(mob instanceof class_1531)
                && mob.method_5805() && !isActive(mob)
                && JComponentPlatformUtils.getStandComponent(mob).getType() == null
                && !mob.method_5864().method_20210(JTagRegistry.CAN_NEVER_HAVE_STAND);
    }

    /**
     * Freezes {@code mob} and starts the cinematic; {@code refund} is only handed back if the scene is cancelled.
     */
    public static void start(class_1309 mob, class_243 from, class_1799 refund) {
        // On a client-side world nothing starts and no scene is stored.
        if (!(mob.method_37908() instanceof class_3218 level)) {
            return;
        }

        mob.method_18375();
        class_243 toPlayer = from.method_1020(mob.method_19538());
        // A near-zero direction gives atan2 no usable angle, so she keeps her own yaw; otherwise
        // atan2(-x, z) turns her towards from.
        float yRot = toPlayer.method_37268() < 1.0E-4 ? mob.method_36454() : (float) Math.toDegrees(Math.atan2(-toPlayer.field_1352, toPlayer.field_1350));
        // The scene clock is the mob's own tick counter, so t in tick() starts at 0 on this tick.
        Scene scene = new Scene(mob.field_6012, mob.method_19538(), yRot, refund);
        SCENES.put(mob, scene);

        // May be null if the display could not be built; the scene still runs without an arrow.
        scene.arrow = spawnArrow(level, mob, from);

        // Tracking players and the mob itself get the client-side FX.
        SAONetwork.sendToTrackingAndSelf(mob, new MobScenePacket(mob.method_5628(), TICKS));

        class_243 at = chest(mob);
        level.method_14199(BLOOD, at.field_1352, at.field_1351, at.field_1350, 16, 0.15, 0.15, 0.15, 0.0);

        sound(mob, SAOSounds.ARROW_STAB.get(), 1.0F);
        sound(mob, class_3417.field_38068, 1.0F);
    }

    /** The chest point the arrow is planted in, and the centre of the blood FX. */
    private static class_243 chest(class_1309 mob) {
        // 62% of her height, e.g. 1.95 tall puts the chest about 1.21 above her feet.
        return mob.method_19538().method_1031(0, mob.method_17682() * 0.62, 0);
    }

    /**
     * Plants the arrow into her chest: an {@code item_display} holding a Stand Arrow, tagged with
     * {@link #FX_TAG} and registered in {@link #LIVE_FX}.
     */
    @Nullable
    private static class_8113.class_8122 spawnArrow(class_3218 level, class_1309 mob, class_243 from) {
        // The horizontal direction the arrow came from decides both where it sticks and where the sprite points.
        class_243 dir = from.method_1020(mob.method_19538()).method_18805(1, 0, 1);
        if (dir.method_1027() < 1.0E-4) {
            // The horizontal part is near zero here and cannot be normalised.
            dir = class_243.method_1030(0.0F, mob.method_36454()); // straight above her: use her own facing
        } else {
            dir = dir.method_1029();
        }
        // Just outside the body, at chest height.
        var tip = chest(mob).method_1019(dir.method_1021(mob.method_17681() / 2 + 0.15));

        // Same atan2(-x, z) yaw convention as start(), so the sprite faces back along the stab.
        float yaw = (float) Math.toDegrees(Math.atan2(-dir.field_1352, dir.field_1350));
        var tag = new class_2487();
        tag.method_10582("id", "minecraft:item_display");

        var item = new class_2487();
        new class_1799(JItemRegistry.STAND_ARROW.get()).method_7953(item);
        tag.method_10566("item", item);

        // The Y turn lays the flat item sprite along the aim, and the roll lines its diagonal
        // arrow up with it. Components go in x, y, z, w order.
        var q = new Quaternionf().rotateY((float) Math.toRadians(90.0)).rotateZ((float) Math.toRadians(ARROW_SPRITE_ROLL));
        var transformation = new class_2487();
        transformation.method_10566("left_rotation", floats(q.x, q.y, q.z, q.w));
        transformation.method_10566("right_rotation", floats(0.0F, 0.0F, 0.0F, 1.0F));
        transformation.method_10566("translation", floats(0.0F, 0.0F, 0.0F));
        transformation.method_10566("scale", floats(0.6F, 0.6F, 0.6F));
        tag.method_10566("transformation", transformation);

        // Tagged so that strays can be recognised by isStrayFx().
        var tags = new class_2499();
        // The same string isStrayFx() looks for in the entity's tags.
        tags.add(class_2519.method_23256(FX_TAG));
        tag.method_10566("Tags", tags);

        var entity = class_1299.method_17842(tag, level, e -> {
            // Positioned inside the factory, before the display is added to the world.
            e.method_5808(tip.field_1352, tip.field_1351, tip.field_1350, yaw, 0.0F);
            return e;
        });
        if (entity instanceof class_8113.class_8122 display) {
            // Must be registered before spawning, or the ADD hook sees a tagged display outside
            // LIVE_FX and refuses it.
            LIVE_FX.add(display);
            level.method_8649(display);
            return display;
        }
        return null;
    }

    private static class_2499 floats(float... values) {
        var list = new class_2499();
        for (float v : values) {
            list.add(class_2494.method_23244(v));
        }
        return list;
    }

    /** Whether the mob is held in place by a running scene. */
    public static boolean isFrozen(class_1308 mob) {
        return SCENES.containsKey(mob);
    }

    private static void tick() {
        if (SCENES.isEmpty()) {
            return;
        }
        // Copied because finish() and cancel() remove from SCENES during the walk.
        for (var entry : new ArrayList<>(SCENES.entrySet())) {
            class_1309 mob = entry.getKey();
            Scene scene = entry.getValue();
            // A dead or removed mob ends the scene with the refund dropped, never with a Stand.
            if (!mob.method_5805() || mob.method_31481()) {
                cancel(mob, scene);
                continue;
            }

            int t = mob.field_6012 - scene.start;

            // Eased rise over the first 15 ticks, then hold at full lift.
            double lift = LIFT * Math.min(1.0, t / 15.0);
            // p * (2 - p) eases out: t=0 gives 0, t=7.5 gives 0.375, t>=15 holds at 0.5.
            lift *= 2.0 - Math.min(1.0, t / 15.0);

            // Reset to the recorded start position every tick, so she cannot drift or fall while
            // frozen.
            mob.method_5814(scene.pos.field_1352, scene.pos.field_1351 + lift, scene.pos.field_1350);
            mob.method_38785();
            mob.method_18799(class_243.field_1353);
            // Kill walk input and pin her facing to the scene's yaw.
            mob.field_6250 = 0.0F;
            mob.field_6212 = 0.0F;
            mob.method_36456(scene.yRot);
            mob.method_5636(scene.yRot);
            mob.method_5847(scene.yRot);
            if (mob instanceof class_1308 m) {
                m.method_5942().method_6340();
            }

            class_3218 level = (class_3218) mob.method_37908();
            class_243 at = chest(mob);
            // Timeline: blood every 4 ticks from 0, eyes every 3 from 20, menacing every 5 from
            // 30, breath once at 30, finish at TICKS. On t == TICKS these beats still fire before
            // finish().
            if (t % 4 == 0) {
                level.method_14199(BLOOD, at.field_1352, at.field_1351, at.field_1350, 2, 0.1, 0.1, 0.1, 0.0);
            }
            if (t >= 30 && t % 5 == 0) {
                menacing(level, mob);
            }
            if (t >= 20 && t % 3 == 0) {
                glowEyes(level, mob, scene.yRot);
            }
            if (t == 30) {
                sound(mob, SAOSounds.ARROW_BREATH.get(), 0.8F);
            }

            // >= rather than == so the scene still ends if that exact tick is passed.
            if (t >= TICKS) {
                finish(mob, scene);
            }
        }
    }

    /** Ends the scene and, unless she already has one, awakens a random regular Stand in the mob. */
    private static void finish(class_1309 mob, Scene scene) {
        // Removed first, so she is neither active nor frozen when the Stand is given.
        SCENES.remove(mob);
        discardArrow(scene);

        // Checked again because she could have gained a Stand during the scene; either way the
        // refund is not returned.
        if (JComponentPlatformUtils.getStandComponent(mob).getType() == null) {
            JComponentPlatformUtils.getStandComponent(mob).setType(StandTypeUtil.getRandomRegular(mob.method_6051()));
            JCraft.summon(mob.method_37908(), mob);

            StandEntity stand = JComponentPlatformUtils.getStandComponent(mob).getStand();
            if (stand != null) {
                // The Stand emerges from her and settles behind her.
                var back = class_243.method_1030(0.0F, scene.yRot).method_1021(-(1.2 + mob.method_17681()));
                StandEmerge.start(stand, mob.method_19538(), mob.method_19538().method_1019(back),
                        scene.yRot, 15, 20, 8);
            }
        }

        class_3218 level = (class_3218) mob.method_37908();
        level.method_14199(class_2398.field_11249, mob.method_23317(), mob.method_23318() + 0.4, mob.method_23321(), 10, 0.35, 0.12, 0.35, 0.025);
        menacing(level, mob);
        sound(mob, SAOSounds.ARROW_AWAKEN.get(), 1.0F);
    }

    /** The ritual broke: she thaws with no Stand and the refund is dropped at her position. */
    private static void cancel(class_1309 mob, Scene scene) {
        SCENES.remove(mob);
        discardArrow(scene);
        if (!scene.refund.method_7960() && mob.method_37908() instanceof class_3218 level) {
            level.method_8649(new class_1542(level,
                    mob.method_23317(), mob.method_23318() + 0.5, mob.method_23321(), scene.refund));
        }
    }

    private static void discardArrow(Scene scene) {
        // Nulled afterwards, so a second call does nothing.
        if (scene.arrow != null) {
            scene.arrow.method_31472();
            scene.arrow = null;
        }
    }

    /** Server half of the eye-glow: one particle per eye, placed along her pinned facing. */
    private static void glowEyes(class_3218 level, class_1309 mob, float yRot) {
        class_243 forward = class_243.method_1030(0.0F, yRot);
        class_243 out = forward.method_1021(mob.method_17681() / 2 + 0.02);
        // Eye spacing scales with the mob's width.
        class_243 side = class_243.method_1030(0.0F, yRot + 90.0F).method_1021(0.11 * mob.method_17681() / 0.6);
        class_243 eyes = mob.method_33571().method_1019(out);
        // s = -1 and s = 1 give the two eyes.
        for (int s = -1; s <= 1; s += 2) {
            class_243 e = eyes.method_1019(side.method_1021(s));
            // With a count of 0 the offset values act as motion; all zero leaves the particle
            // still at the eye.
            level.method_14199(class_2398.field_11207, e.field_1352, e.field_1351, e.field_1350, 0, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private static void menacing(class_3218 level, class_1309 mob) {
        SAOParticles.menacing(level, mob, awayYaw(level, mob), mob.method_17681() + 1.2, 2);
    }

    /** Her yaw facing away from the nearest player, or her own facing reversed if there is none. */
    private static float awayYaw(class_3218 level, class_1309 mob) {
        class_1657 near = level.method_18460(mob, 32.0);
        // A missing player, or one standing right on her, gives no usable direction, so her facing
        // is reversed.
        if (near == null || near.method_5858(mob) < 1.0E-4) {
            return mob.method_36454() + 180.0F;
        }
        class_243 away = mob.method_19538().method_1020(near.method_19538());
        return (float) Math.toDegrees(Math.atan2(-away.field_1352, away.field_1350));
    }

    private static void sound(class_1309 mob, class_3414 sound, float volume) {
        // A null player means no listener is skipped; the sound plays at her eye height.
        mob.method_37908().method_43128(null, mob.method_23317(), mob.method_23320(), mob.method_23321(), sound, class_3419.field_15251, volume, 1.0F);
    }

    private MobAwakening() {
    }

    /**
     * Per-mob state: start tick, base position, pinned yaw, the refund returned only by cancel(),
     * and the arrow display while it exists.
     */
    private static final class Scene {
        final int start;
        final class_243 pos;
        final float yRot;
        final class_1799 refund;
        @Nullable
        class_8113.class_8122 arrow;

        Scene(int start, class_243 pos, float yRot, class_1799 refund) {
            this.start = start;
            this.pos = pos;
            this.yRot = yRot;
            this.refund = refund;
        }
    }
}
