// Stand-in for Mojang's RenderPipeline: keeps what its builder is given, so a built pipeline can be read back.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10789;

public record RenderPipeline(String location, String vertexShader, String fragmentShader,
                             Map<String, class_10789> uniforms, List<String> samplers, Map<String, Object> defines,
                             BlendFunction blend, boolean depthWrite, DepthTestFunction depthTest, boolean cull,
                             VertexFormat vertexFormat, VertexFormat.class_5596 mode) {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String location;
        private String vertexShader;
        private String fragmentShader;
        private final Map<String, class_10789> uniforms = new LinkedHashMap<>();
        private final List<String> samplers = new ArrayList<>();
        private final Map<String, Object> defines = new LinkedHashMap<>();
        private BlendFunction blend;
        private boolean depthWrite = true;
        private DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;
        private boolean cull = true;
        private VertexFormat vertexFormat;
        private VertexFormat.class_5596 mode;

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(String shader) {
            vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(String shader) {
            fragmentShader = shader;
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            uniforms.put(name, type);
            return this;
        }

        public Builder withSampler(String name) {
            samplers.add(name);
            return this;
        }

        public Builder withShaderDefine(String flag) {
            defines.put(flag, true);
            return this;
        }

        public Builder withShaderDefine(String name, float value) {
            defines.put(name, value);
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            this.blend = blend;
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            this.depthWrite = depthWrite;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            this.depthTest = depthTest;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            vertexFormat = format;
            this.mode = mode;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, vertexShader, fragmentShader, Map.copyOf(uniforms), List.copyOf(samplers),
                Map.copyOf(defines), blend, depthWrite, depthTest, cull, vertexFormat, mode);
        }
    }
}
