/*
 * Draws the diary book as a two-half model placed in front of its player holder. Each frame it
 * works out how far the book has opened from the entity's age, swings the left half by that amount
 * and renders the whole model. Once the book is fully open, it draws the translated diary lines on
 * the pages. The constructor looks up "left_half" by name, so layer() must build a part with that
 * name.
 */
package net.evrarex.sao.client;

import net.evrarex.sao.SAO;
import net.evrarex.sao.evolution.GreenBabyEntity;
import net.evrarex.sao.evolution.OverHeavenScene;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5348;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * The diary book held in front of its holder. It rises and opens over a few ticks; once open,
 * the diary lines are drawn as font text over the pages, revealed a few characters a tick.
 */
public class DiaryBookRenderer extends class_897<GreenBabyEntity> {

    public static final class_5601 LAYER = new class_5601(SAO.id("diary_book"), "main");
    private static final class_2960 TEXTURE = SAO.id("textures/entity/diary_book.png");

    private static final float PX = 0.05f;
    /** Model pixels per font unit when stepping from row to row. */
    private static final float TEXT = 0.08f;
    /**
     * Font units per text row. Scaled by TEXT, a row is 0.8 model pixels tall, so page rows 0 to
     * 14 sit at y = 6 down to y = -5.2, inside the pages' -6.5..6.5 span.
     */
    private static final int ROW = 10;
    private static final float PAGE_W = 8f, PAGE_H = 12f;
    /**
     * The book starts opening at age 2 and is fully open at age 12, since open = ease((age - 2) /
     * 10).
     */
    private static final int OPEN_TICKS = 10;
    /** Characters revealed per tick once the page is open. */
    private static final float CHARS_PER_TICK = 3f;
    /** #3A2314, the text colour. */
    private static final int INK = 0x3A2314;

    /**
     * leftHalf is a child of root. Its rotation is set every frame before root is rendered, so it
     * carries no state from one frame to the next.
     */
    private final class_630 root, leftHalf;

    public DiaryBookRenderer(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0f;
        this.root = context.method_32167(LAYER);
        this.leftHalf = root.method_32086("left_half");
    }

    public static class_5607 layer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        root.method_32117("right_cover", class_5606.method_32108().method_32101(0, 0)
                .method_32097(0f, -7f, -1f, 10f, 14f, 1f), class_5603.field_27701);
        root.method_32117("right_pages", class_5606.method_32108().method_32101(24, 0)
                .method_32097(0.5f, -6.5f, 0f, 9f, 13f, 1f), class_5603.field_27701);
        // This part has no cube of its own and a pivot at z = 1. Rotating it swings the left cover
        // and left pages together around the spine.
        class_5610 left = root.method_32117("left_half", class_5606.method_32108(),
                class_5603.method_32090(0f, 0f, 1f));
        left.method_32117("left_cover", class_5606.method_32108().method_32101(0, 16)
                .method_32097(-10f, -7f, -2f, 10f, 14f, 1f), class_5603.field_27701);
        left.method_32117("left_pages", class_5606.method_32108().method_32101(24, 16)
                .method_32097(-9.5f, -6.5f, -1f, 9f, 13f, 1f), class_5603.field_27701);
        return class_5607.method_32110(mesh, 64, 32);
    }

    @Override
    public void method_3936(GreenBabyEntity baby, float entityYaw, float partialTick, class_4587 pose,
                       class_4597 buffers, int light) {
        class_310 mc = class_310.method_1551();
        // A negative holder id means there is no holder. A null world means nothing can be looked
        // up yet.
        class_1297 holder = baby.getHolder() >= 0 && mc.field_1687 != null
                ? mc.field_1687.method_8469(baby.getHolder()) : null;
        // The entity's own interpolated yaw is used only when the holder is not a player.
        float yaw = class_3532.method_17821(partialTick, baby.field_5982, baby.method_36454());

        pose.method_22903();
        if (holder instanceof class_1657 player) {
            boolean firstPerson = player == mc.method_1560() && mc.field_1690.method_31044().method_31034();
            yaw = firstPerson ? player.method_5705(partialTick)
                    : class_3532.method_17821(partialTick, player.field_6220, player.field_6283);
            class_243 at = OverHeavenScene.bookPos(player.method_5836(partialTick), yaw);
            // The pose already sits at the entity's interpolated position. Adding the offset from
            // there to bookPos makes the book follow the holder smoothly, whatever the entity's
            // synced position is.
            pose.method_22904(at.field_1352 - class_3532.method_16436(partialTick, baby.field_6014, baby.method_23317()),
                    at.field_1351 - class_3532.method_16436(partialTick, baby.field_6036, baby.method_23318()),
                    at.field_1350 - class_3532.method_16436(partialTick, baby.field_5969, baby.method_23321()));
        }

        float age = baby.field_6012 + partialTick;
        // Example: at age 7, t = 0.5 and ease(0.5) = 0.5, so the book is half open.
        float open = ease((age - 2f) / OPEN_TICKS);

        // Over the first 6 ticks the book rises from 0.3 below into place. At age 0 the offset is
        // -0.3; at age 3 it is -0.15.
        pose.method_46416(0f, -0.3f * (1f - ease(age / 6f)), 0f);
        pose.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw));
        pose.method_22907(class_7833.field_40714.rotationDegrees(-20f));
        float s = 0.8f;
        pose.method_22905(s, s, s);
        // When the book is closed, the folded left half lies over the right half at x 0..10 px.
        // Shifting by -5 px centres the closed book, and the shift drops to zero as the book
        // opens.
        pose.method_46416(-5f * (1f - open) / 16f, 0f, 0f);
        // At open = 0 the angle is π, which folds the left half onto the right. At open = 1 it is
        // 0, which lays the left half flat.
        leftHalf.field_3675 = (float) Math.PI * (1f - open);

        root.method_22698(pose, buffers.getBuffer(class_1921.method_23578(TEXTURE)),
                light, class_4608.field_21444);
        // Text appears only from age 12 on, once the book is fully open.
        if (open >= 1f) {
            drawText(mc.field_1772, age, pose, buffers, light);
        }
        pose.method_22909();
        super.method_3936(baby, entityYaw, partialTick, pose, buffers, light);
    }

    /** Draws every revealed line across both pages, fifteen rows a page. */
    private static void drawText(class_327 font, float age, class_4587 pose, class_4597 buffers, int light) {
        // A line wraps at 100 font units. With 15 rows a page, at most 30 rows are drawn; parts
        // past that are dropped.
        int wrap = 100, rowsPerPage = 15;
        class_2583 style = class_2583.field_24360.method_10978(true);
        int row = 0;
        for (int i = 0; i < OverHeavenScene.DIARY_LINES; i++) {
            // Line i starts at T_FIRST + i * LINE_EVERY. Because later lines start later, the
            // first line that has not started ends the loop.
            float lineAge = age - (OverHeavenScene.T_FIRST + i * OverHeavenScene.LINE_EVERY);
            if (lineAge < 0f) break;
            // Example: a lineAge of 2.5 ticks shows 7 characters.
            int shown = (int) (lineAge * CHARS_PER_TICK);
            for (class_5348 part : font.method_27527().method_27495(
                    class_2561.method_43471("message.jcraft_sao.evolution.diary." + i), wrap, style)) {
                String text = part.getString();
                // shown is used up across the wrapped parts of one line. Once it runs out, the
                // rest of that line is skipped, but the outer loop still moves on.
                if (shown <= 0 || row >= rowsPerPage * 2) break;
                String visible = text.substring(0, Math.min(shown, text.length()));
                shown -= text.length();
                // The left page's text starts at x = -9 px and the right page's at x = 1 px.
                float x = row < rowsPerPage ? -9f : 1f;
                float y = 6f - (row % rowsPerPage) * ROW * TEXT;
                pose.method_22903();
                // Both pages reach z = 1 px, which is 0.0625. The text sits at 0.06375, just in
                // front of the page faces.
                pose.method_46416(x / 16f, y / 16f, 0.06375f);
                // The negative y scale turns the font's downward y so the text reads upright on
                // the page.
                pose.method_22905(0.005f, -0.005f, 0.005f);
                font.method_30882(class_2561.method_43470(visible).method_27696(style), 0f, 0f, INK,
                        false, pose.method_23760().method_23761(), buffers,
                        class_327.class_6415.field_33993, 0, light);
                pose.method_22909();
                row++;
            }
            // This extra increment leaves a blank row between diary lines.
            row++;
        }
    }

    private static float ease(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        // Smoothstep: ease(0.25) = 0.15625 and ease(0.5) = 0.5. Inputs outside 0..1 are clamped
        // first.
        return t * t * (3f - 2f * t);
    }

    @Override public class_2960 method_3931(GreenBabyEntity baby) { return TEXTURE; }
}
