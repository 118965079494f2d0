package net.evrarex.sao.client;

import java.util.Map;
import java.util.WeakHashMap;

import net.arna.jcraft.api.registry.JEntityTypeRegistry;
import net.arna.jcraft.common.entity.projectile.StandArrowEntity;
import net.evrarex.sao.evolution.SceneArrowEntity;
import net.minecraft.class_1059;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Draws a scene arrow as J Craft's stand arrow: a cached copy entity per scene arrow is synced
 * to it every frame and rendered with the stand arrow's own renderer.
 */
public class SceneArrowRenderer extends class_897<SceneArrowEntity> {

    /**
     * Weak keys let a copy go once its scene arrow is no longer held anywhere else. The copy
     * itself never refers back to the arrow.
     */
    static final Map<SceneArrowEntity, StandArrowEntity> fakes = new WeakHashMap<>();

    public SceneArrowRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0f;
    }

    @Override
    public void method_3936(SceneArrowEntity arrow, float yaw, float partialTick, class_4587 poseStack,
                       class_4597 buffers, int light) {
        StandArrowEntity fake = fakes.computeIfAbsent(arrow, a ->
                (StandArrowEntity) ((class_1299) JEntityTypeRegistry.STAND_ARROW_PROJECTILE.get())
                        .method_5883(a.method_37908()));
        // computeIfAbsent stores no null result, so a failed creation is simply retried next
        // frame.
        if (fake == null) return;
        // The copy never ticks, so its position, rotation and age are copied from the arrow every frame.
        fake.method_5814(arrow.method_23317(), arrow.method_23318(), arrow.method_23321());
        // Previous positions and rotations are copied too, so the stand arrow renderer
        // interpolates the same way the arrow moves.
        fake.field_6014 = arrow.field_6014; fake.field_6036 = arrow.field_6036; fake.field_5969 = arrow.field_5969;
        fake.method_36456(arrow.method_36454()); fake.field_5982 = arrow.field_5982;
        fake.method_36457(arrow.method_36455()); fake.field_6004 = arrow.field_6004;
        fake.field_6012 = arrow.field_6012;
        class_310.method_1551().method_1561().method_3953(fake)
                .method_3936(fake, arrow.method_36454(), partialTick, poseStack, buffers, light);
    }

    @Override
    public class_2960 method_3931(SceneArrowEntity arrow) {
        return class_1059.field_5275;
    }
}
