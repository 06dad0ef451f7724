// Stand-in for Minecraft's MultiBufferSource (class_4597) and BufferSource (class_4598): consumers record
// vertices, and endBatch draws each pending type into the drawn list.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 type);

    class class_4598 implements class_4597 {
        public record Draw(String type, String pipeline, List<Vector3f> vertices, Set<Vector3f> normals, GpuTexture texture) {
        }

        public final List<Draw> drawn = new ArrayList<>();
        private final Map<class_1921, Recorder> pending = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 type) {
            // One recorder per render type; unlike Minecraft's BufferSource, nothing is written to
            // a GPU buffer.
            return pending.computeIfAbsent(type, key -> new Recorder());
        }

        public void method_22993() {
            pending.forEach((type, recorder) -> {
                type.setup.run();
                // Records the draw rather than submitting it.
                drawn.add(new Draw(type.name, type.pipeline.location, recorder.vertices, recorder.normals, RenderSystem.getShaderTexture(0)));
                type.clear.run();
            });
            pending.clear();
        }

        private static final class Recorder implements class_4588 {
            final List<Vector3f> vertices = new ArrayList<>();
            final Set<Vector3f> normals = new LinkedHashSet<>();

            @Override
            public class_4588 method_22912(float x, float y, float z) {
                vertices.add(new Vector3f(x, y, z));
                return this;
            }

            @Override
            public class_4588 method_1336(int red, int green, int blue, int alpha) {
                // Colour, UV, overlay and light are dropped; only positions and, deduplicated,
                // normals are kept.
                return this;
            }

            @Override
            public class_4588 method_22913(float u, float v) {
                return this;
            }

            @Override
            public class_4588 method_60796(int u, int v) {
                return this;
            }

            @Override
            public class_4588 method_22921(int u, int v) {
                return this;
            }

            @Override
            public class_4588 method_22914(float x, float y, float z) {
                normals.add(new Vector3f(x, y, z));
                return this;
            }
        }
    }
}
