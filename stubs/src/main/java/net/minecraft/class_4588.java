// Stand-in for Minecraft's VertexConsumer (class_4588), written for this mod's tests; not the game's code.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface class_4588 {
    class_4588 method_22912(double x, double y, double z);

    class_4588 method_1336(int r, int g, int b, int a);

    class_4588 method_22913(float u, float v);

    class_4588 method_22917(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    void method_1344();

    void method_22901(int r, int g, int b, int a);

    void method_35666();

    default void method_23919(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                              int overlay, int light, float nx, float ny, float nz) {
        method_22912(x, y, z);
        method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
        method_22913(u, v);
        method_22917(overlay & 0xFFFF, overlay >>> 16);
        method_22921(light & 0xFFFF, light >>> 16);
        method_22914(nx, ny, nz);
        method_1344();
    }

    default class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1));
        return method_22912(v.x, v.y, v.z);
    }
}
