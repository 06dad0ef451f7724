// Stand-in for Mojang's RenderPipeline: keeps what its builder is given, so a built pipeline can be read back.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10789;

public final class RenderPipeline {
    public String location;
    public String vertexShader;
    public String fragmentShader;
    public final Map<String, class_10789> uniforms = new LinkedHashMap<>();
    public final List<String> samplers = new ArrayList<>();
    public final Map<String, Object> defines = new LinkedHashMap<>();
    public BlendFunction blend;
    public boolean depthWrite = true;
    public DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;
    public boolean cull = true;
    public VertexFormat vertexFormat;
    public VertexFormat.class_5596 mode;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final RenderPipeline pipeline = new RenderPipeline();

        public Builder withLocation(String location) {
            pipeline.location = location;
            return this;
        }

        public Builder withVertexShader(String shader) {
            pipeline.vertexShader = shader;
            return this;
        }

        public Builder withFragmentShader(String shader) {
            pipeline.fragmentShader = shader;
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            pipeline.uniforms.put(name, type);
            return this;
        }

        public Builder withSampler(String name) {
            pipeline.samplers.add(name);
            return this;
        }

        public Builder withShaderDefine(String flag) {
            pipeline.defines.put(flag, true);
            return this;
        }

        public Builder withShaderDefine(String name, float value) {
            pipeline.defines.put(name, value);
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            pipeline.blend = blend;
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            pipeline.depthWrite = depthWrite;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            pipeline.depthTest = depthTest;
            return this;
        }

        public Builder withCull(boolean cull) {
            pipeline.cull = cull;
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            pipeline.vertexFormat = format;
            pipeline.mode = mode;
            return this;
        }

        /**
         * Returns the one object the builder has been writing into, so later builder calls still
         * change a pipeline that was already built; Minecraft's build makes a new pipeline each
         * time.
         */
        public RenderPipeline build() {
            return pipeline;
        }
    }
}
