package net.evrarex.sao.client;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Wraps a buffer source and shades vertices by their height in a local frame: vertices below
 * the line are drawn black, those in a thin band just above it are drawn fullbright, and the
 * rest are passed through unchanged.
 */
final class RevealBuffers implements class_4597 {

    /** Height of the fullbright band above the line, in local units. */
    private static final float EDGE = 0.18f;

    private final class_4597 inner;
    /**
     * Only the y of each transformed vertex is used, as its height against line.
     */
    private final Matrix4f toLocal;
    private final float line;

    RevealBuffers(class_4597 inner, Matrix4f toLocal, float line) {
        this.inner = inner;
        this.toLocal = toLocal;
        this.line = line;
    }

    @Override
    public class_4588 getBuffer(class_1921 type) {
        return new Consumer(inner.getBuffer(type));
    }

    private final class Consumer implements class_4588 {
        private final class_4588 delegate;
        /**
         * Reused for every vertex, so one Consumer must not be fed from two threads at once.
         */
        private final Vector4f tmp = new Vector4f();
        private float height;

        Consumer(class_4588 delegate) { this.delegate = delegate; }

        private void at(double x, double y, double z) {
            height = toLocal.transform(tmp.set((float) x, (float) y, (float) z, 1f)).y;
        }

        /**
         * Colours are multiplied by 0 or 1 only. Alpha is left as is, so hidden parts stay opaque
         * black.
         */
        private float shade() { return height < line ? 0f : 1f; }
        private boolean edge() { return height >= line && height < line + EDGE; }

        /**
         * Must come before the same vertex's colour and light calls, since shade() and edge() read
         * the height set here.
         */
        @Override public class_4588 method_22912(double x, double y, double z) { at(x, y, z); delegate.method_22912(x, y, z); return this; }
        @Override public class_4588 method_1336(int r, int g, int b, int a) { float s = shade(); delegate.method_1336((int) (r * s), (int) (g * s), (int) (b * s), a); return this; }
        @Override public class_4588 method_22913(float u, float v) { delegate.method_22913(u, v); return this; }
        @Override public class_4588 method_22917(int u, int v) { delegate.method_22917(u, v); return this; }
        /**
         * 240/240 is full brightness, for vertices in the band from line up to line + 0.18.
         */
        @Override public class_4588 method_22921(int u, int v) { if (edge()) delegate.method_22921(240, 240); else delegate.method_22921(u, v); return this; }
        @Override public class_4588 method_22914(float x, float y, float z) { delegate.method_22914(x, y, z); return this; }
        @Override public void method_1344() { delegate.method_1344(); }

        @Override
        public void method_23919(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                          int overlay, int light, float nx, float ny, float nz) {
            at(x, y, z);
            float s = shade();
            // The bulk path applies the same rules; field_32767 is the same 240/240 packed into one
            // int.
            delegate.method_23919(x, y, z, r * s, g * s, b * s, a, u, v, overlay, edge() ? class_765.field_32767 : light, nx, ny, nz);
        }

        @Override public void method_22901(int r, int g, int b, int a) { delegate.method_22901(r, g, b, a); }
        @Override public void method_35666() { delegate.method_35666(); }
    }
}
