// Stand-in for Minecraft's GuiGraphics (class_332), written for this mod's tests; not the game's code.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

/** Records what the HUD draws: fills, blits (with the shader colour and blend state) and text. */
public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public record Blit(class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth,
                       int texHeight, float r, float g, float b, float a, boolean blend) {}

    public record Text(String text, int x, int y, int color, Matrix4f pose) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    /** The glyph quads of every text drawn, with their colours. */
    public final class_4597.Recorder buffers = new class_4597.Recorder();
    private final class_4587 pose = new class_4587();
    private final int width, height;
    private float r = 1, g = 1, b = 1, a = 1;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return pose;
    }

    /**
     * Only stored here for later blits to record, where the game's GuiGraphics flushes and sets
     * the render system's shader colour instead.
     */
    public void method_51422(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        method_25296(x1, y1, x2, y2, color, color);
    }

    /**
     * Fills and blits are only recorded in the lists above, and nothing reaches the screen as it
     * does in the game. Fill corners are stored sorted.
     */
    public void method_25296(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), colorFrom, colorTo));
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth,
                             int texHeight) {
        blits.add(new Blit(texture, x, y, u, v, width, height, texWidth, texHeight, r, g, b, a, RenderSystem.blendsAlpha()));
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.method_27525(text) / 2, y, color, true);
    }

    public int drawString(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        Matrix4f matrix = pose.method_23760().method_23761();
        texts.add(new Text(text.getString(), x, y, color, new Matrix4f(matrix)));
        return font.method_30882(text, x, y, color, shadow, matrix, buffers, class_327.class_6415.field_33993, 0, class_765.field_32767);
    }
}
