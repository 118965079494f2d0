// Stand-in for Minecraft's GameRenderer (class_757), written for this mod's tests; not the game's code.
package net.minecraft;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_757 {
    private static final Logger LOGGER = LoggerFactory.getLogger("GameRenderer");
    /** Packed light of the stand-in world: sky light 15, block light 0. */
    static final int LIGHT = 15 << 20;
    private static final float HURT_TICKS = 10F;
    private final class_310 minecraft;
    private final class_4184 mainCamera = new class_4184();
    @Nullable private class_279 postEffect;
    /** The pose stack the last frame's hurt bob, and whatever hooks it, worked on. */
    public class_4587 bobPose = new class_4587();
    /** Everything the last frame's entity pass drew; vertices are world-aligned, relative to the camera. */
    public class_4597.Recorder entityBuffers = new class_4597.Recorder();
    /** The time of day (0 noon, 0.5 midnight) the last frame's sky was drawn at. */
    public float skyTime;

    public class_757(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    /** The camera, the sky's time, the view's pose (hurt bob) and the entity pass, seen from the camera entity. */
    public void renderLevel(float partialTick) {
        class_1297 viewer = minecraft.method_1560();
        class_638 level = minecraft.field_1687;
        if (viewer == null || level == null) return;
        class_5498 cameraType = minecraft.field_1690.method_31044();
        mainCamera.method_19321(level, viewer, !cameraType.method_31034(), cameraType.isMirrored(), partialTick);
        skyTime = level.method_30274(partialTick);
        bobPose = new class_4587();
        method_3198(bobPose, partialTick);
        entityBuffers = new class_4597.Recorder();
        class_4587 pose = new class_4587();
        class_243 camera = mainCamera.method_19326();
        for (class_1297 entity : level.entities()) {
            if (entity == viewer && cameraType.method_31034()) continue;
            double x = class_3532.method_16436(partialTick, entity.field_6014, entity.method_23317()) - camera.field_1352;
            double y = class_3532.method_16436(partialTick, entity.field_6036, entity.method_23318()) - camera.field_1351;
            double z = class_3532.method_16436(partialTick, entity.field_5969, entity.method_23321()) - camera.field_1350;
            float yaw = class_3532.method_17821(partialTick, entity.field_5982, entity.method_36454());
            minecraft.method_1561().render(entity, x, y, z, yaw, partialTick, pose, entityBuffers, LIGHT);
        }
    }

    /** While the viewer is hurt the view rolls away and back. */
    private void method_3198(class_4587 poseStack, float partialTick) {
        if (minecraft.method_1560() instanceof class_1309 living && living.field_6235 > 0) {
            float t = (living.field_6235 - partialTick) / HURT_TICKS;
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(-14F * class_3532.method_15374(t * t * (float) Math.PI)));
        }
    }

    /** Replaces the post effect with the one defined at id; with no such JSON there is none. */
    private void method_3168(class_2960 id) {
        postEffect = null;
        Optional<class_3298> resource = minecraft.method_1478().method_14486(id);
        if (resource.isEmpty()) {
            LOGGER.warn("Failed to load shader: {}", id);
            return;
        }
        try {
            postEffect = new class_279(resource.get(), id);
        } catch (IOException | JsonParseException | IllegalStateException e) {
            LOGGER.warn("Failed to load shader: {}", id, e);
        }
    }

    @Nullable
    public class_279 method_3183() {
        return postEffect;
    }

    public void method_3207() {
        postEffect = null;
    }

    public class_4184 method_19418() {
        return mainCamera;
    }
}
