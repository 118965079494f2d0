// Stand-in for Minecraft's MultiBufferSource (class_4597), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 type);

    /** The stand-in's buffer source: keeps every vertex drawn, per render type, in drawing order. */
    final class Recorder implements class_4597 {
        /**
         * Vertices only collect in memory per render type and are never uploaded or drawn, unlike
         * the game's buffer sources, which send each ended batch to the GPU.
         */
        public final Map<class_1921, Recorded> buffers = new LinkedHashMap<>();

        @Override
        public Recorded getBuffer(class_1921 type) {
            return buffers.computeIfAbsent(type, Recorded::new);
        }

        /** Vertices drawn with the render type whose name and texture match, in drawing order. */
        public List<Vertex> vertices(String name, class_2960 texture) {
            List<Vertex> out = new ArrayList<>();
            buffers.forEach((type, buffer) -> {
                if (type.name().equals(name) && (texture == null || texture.equals(type.texture()))) {
                    out.addAll(buffer.vertices);
                }
            });
            return out;
        }
    }

    record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v, int overlay, int light,
                  float nx, float ny, float nz) {
        public int argb() {
            return a << 24 | r << 16 | g << 8 | b;
        }
    }

    final class Recorded implements class_4588 {
        public final class_1921 type;
        public final List<Vertex> vertices = new ArrayList<>();
        private float x, y, z, u, v, nx, ny, nz;
        private int r = 255, g = 255, b = 255, a = 255, overlay, light;
        private int[] defaultColor;

        Recorded(class_1921 type) {
            this.type = type;
        }

        @Override public class_4588 method_22912(double x, double y, double z) { this.x = (float) x; this.y = (float) y; this.z = (float) z; return this; }
        @Override public class_4588 method_1336(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }
        @Override public class_4588 method_22913(float u, float v) { this.u = u; this.v = v; return this; }
        @Override public class_4588 method_22917(int u, int v) { overlay = u | v << 16; return this; }
        @Override public class_4588 method_22921(int u, int v) { light = u | v << 16; return this; }
        @Override public class_4588 method_22914(float x, float y, float z) { nx = x; ny = y; nz = z; return this; }
        @Override public void method_22901(int r, int g, int b, int a) { defaultColor = new int[] {r, g, b, a}; }
        @Override public void method_35666() { defaultColor = null; }

        @Override
        public void method_1344() {
            int[] c = defaultColor != null ? defaultColor : new int[] {r, g, b, a};
            vertices.add(new Vertex(x, y, z, c[0], c[1], c[2], c[3], u, v, overlay, light, nx, ny, nz));
            r = g = b = a = 255;
        }
    }
}
