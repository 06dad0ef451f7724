/*
 * Wraps a class_4588 so that every vertex gets one normal, computed once per wrap from the first
 * two shader lights in RenderSystem; all other vertex data passes straight through to the wrapped
 * consumer.
 */
package punchy.client.glow;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_4588;

import org.joml.Vector3f;

/** Vertex consumer adapters that give every vertex one normal derived from the shader lights. */
public final class GlowVertices {
    private GlowVertices() {
    }

    public static class_4588 unshaded(class_4588 consumer) {
        return new Unshaded(consumer, lightNormal());
    }

    /** The normalized sum of the first two shader lights, falling back to straight up. */
    private static Vector3f lightNormal() {
        // Falls back to straight up when fewer than two lights are present or either of them is
        // null.
        Vector3f[] lights = directions();
        if (lights == null || lights.length < 2 || lights[0] == null || lights[1] == null) {
            return new Vector3f(0, 1, 0);
        }

        Vector3f normal = new Vector3f(lights[0]).add(lights[1]);
        // Opposite lights cancel: (1,0,0) and (-1,0,0) sum to zero, so light 0 alone is used;
        // (0,1,0) and (1,0,0) give about (0.707,0.707,0) after normalizing.
        if (normal.lengthSquared() < 1.0e-6f) {
            normal.set(lights[0]);
        }

        return normal.lengthSquared() < 1.0e-6f ? new Vector3f(0, 1, 0) : normal.normalize();
    }

    private static Vector3f[] directions() {
        return RenderSystem.getShaderLights();
    }

    /** Forwards every call to the real consumer, replacing each normal with the fixed one. */
    private record Unshaded(class_4588 delegate, Vector3f normal) implements class_4588 {
        @Override
        public class_4588 method_22912(float x, float y, float z) {
            delegate.method_22912(x, y, z);
            // Returning this rather than the delegate's result keeps chained calls on the wrapper,
            // so a normal call that follows is still replaced.
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            delegate.method_1336(red, green, blue, alpha);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            delegate.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            delegate.method_60796(u, v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            delegate.method_22921(u, v);
            return this;
        }

        /**
         * The nx, ny and nz arguments are discarded; the normal fixed when the wrapper was made is
         * sent instead, so every vertex through this wrapper shares it.
         */
        @Override
        public class_4588 method_22914(float nx, float ny, float nz) {
            // One direction, not the model normal.
            delegate.method_22914(normal.x(), normal.y(), normal.z());
            return this;
        }
    }
}
