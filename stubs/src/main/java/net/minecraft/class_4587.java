// Stand-in for Minecraft's PoseStack (class_4587), written for this mod's tests; not the game's code.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().pose.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 last = stack.peek();
        // For a non-uniform scale, this stub scales the normal matrix by plain 1/x, 1/y, 1/z,
        // unlike the game, which also multiplies them by the inverse cube root of their product.
        last.pose.scale(x, y, z);
        // Normals keep their direction: only the signs of a non-uniform scale matter to them.
        if (x != y || y != z) last.normal.scale(1 / x, 1 / y, 1 / z);
        else if (x < 0) last.normal.scale(-1);
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 last = stack.peek();
        last.pose.rotate(rotation);
        last.normal.rotate(rotation);
    }

    public void method_22903() {
        class_4665 last = stack.peek();
        stack.push(new class_4665(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped past its root");
        stack.pop();
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    public static final class class_4665 {
        final Matrix4f pose;
        final Matrix3f normal;

        class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return pose;
        }

        public Matrix3f method_23762() {
            return normal;
        }
    }
}
