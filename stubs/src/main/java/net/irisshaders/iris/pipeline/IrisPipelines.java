// Stand-in for Iris's IrisPipelines: records, for each pipeline, the pipeline whose shader program it copies.
package net.irisshaders.iris.pipeline;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.HashMap;
import java.util.Map;

public final class IrisPipelines {
    public static final Map<RenderPipeline, RenderPipeline> COPIED_FROM = new HashMap<>();

    public static void copyPipeline(RenderPipeline from, RenderPipeline to) {
        COPIED_FROM.put(to, from);
    }
}
