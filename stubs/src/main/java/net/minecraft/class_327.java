// Stand-in for Minecraft's Font (class_327), written for this mod's tests; not the game's code.
package net.minecraft;

import org.joml.Matrix4f;

/** A fixed-width font: every glyph is 6 pixels wide and 9 high, drawn as one textured quad. */
public class class_327 {
    private static final int GLYPH_WIDTH = 6;
    private static final class_2960 TEXTURE = new class_2960("textures/font/ascii.png");
    private final class_5225 splitter = new class_5225(this);

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public class_5225 method_27527() {
        return splitter;
    }

    /** Draws the text's glyphs (the shadow pass first) and returns the x after the text. */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 buffers, class_6415 mode, int background, int light) {
        // Colours with almost no alpha are drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) draw(text, new class_5232(buffers, matrix, x + 1, y + 1, color, true, light));
        class_5232 output = new class_5232(buffers, matrix, x, y, color, false, light);
        draw(text, output);
        return (int) output.x + (shadow ? 1 : 0);
    }

    private static void draw(class_2561 text, class_5224 sink) {
        int[] index = {0};
        text.visit(class_2583.field_24360, (style, s) -> s.codePoints().forEach(cp -> sink.accept(index[0]++, style, cp)));
    }

    public enum class_6415 {
        field_33993
    }

    /** Walks the characters of a text, emitting one quad per visible glyph in its style's colour. */
    class class_5232 implements class_5224 {
        private final class_4597 buffers;
        private final Matrix4f matrix;
        private final float y;
        private final int color, light;
        private final boolean dim;
        float x;

        class_5232(class_4597 buffers, Matrix4f matrix, float x, float y, int color, boolean dim, int light) {
            this.buffers = buffers;
            this.matrix = matrix;
            this.x = x;
            this.y = y;
            this.color = color;
            this.dim = dim;
            this.light = light;
        }

        @Override
        public boolean accept(int index, class_2583 style, int codepoint) {
            class_5251 styled = style.method_10973();
            int rgb = styled != null ? styled.method_27716() : color & 0xFFFFFF;
            float k = dim ? 0.25F : 1F;
            int r = (int) ((rgb >> 16 & 0xFF) * k), g = (int) ((rgb >> 8 & 0xFF) * k), b = (int) ((rgb & 0xFF) * k), a = color >>> 24;
            if (!Character.isWhitespace(codepoint)) {
                class_4588 vc = buffers.getBuffer(class_1921.text(TEXTURE));
                float u0 = (codepoint & 15) / 16F, v0 = (codepoint >> 4 & 15) / 16F;
                float[][] corners = {{0, 0, 0, 0}, {0, 9, 0, 1}, {GLYPH_WIDTH, 9, 1, 1}, {GLYPH_WIDTH, 0, 1, 0}};
                for (float[] c : corners) {
                    vc.method_22918(matrix, x + c[0], y + c[1], 0).method_1336(r, g, b, a)
                            .method_22913(u0 + c[2] / 16F, v0 + c[3] / 16F).method_22921(light & 0xFFFF, light >>> 16).method_1344();
                }
            }
            x += GLYPH_WIDTH;
            return true;
        }
    }
}
