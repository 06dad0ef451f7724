// Stand-in for Minecraft's RenderPipelines (class_10799): pipelines registered by location; register and
// PIPELINES_BY_LOCATION carry Mojang names.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.HashMap;
import java.util.Map;

public final class class_10799 {
    public static final Map<String, RenderPipeline> PIPELINES_BY_LOCATION = new HashMap<>();
    /**
     * This stub holds only these two of Minecraft's registered pipelines.
     */
    public static final RenderPipeline field_56906 = register(RenderPipeline.builder().withLocation("pipeline/entity_translucent").build());
    public static final RenderPipeline field_56907 = register(RenderPipeline.builder().withLocation("pipeline/entity_translucent_emissive").build());

    private static RenderPipeline register(RenderPipeline pipeline) {
        PIPELINES_BY_LOCATION.put(pipeline.location, pipeline);
        return pipeline;
    }
}
