// Stand-in for Minecraft's PoseStack (class_4587) with its Pose (class_4665).
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_4587 {
    /**
     * A single pose, unlike Minecraft's PoseStack, which stacks poses.
     */
    private final class_4665 pose = new class_4665();

    public class_4665 method_23760() {
        return pose;
    }

    public static final class class_4665 {
        private final Matrix4f matrix = new Matrix4f();
        private final Matrix3f normal = new Matrix3f();

        public Matrix4f method_23761() {
            return matrix;
        }

        public Matrix3f method_23762() {
            return normal;
        }
    }
}
