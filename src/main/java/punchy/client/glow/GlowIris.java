/*
 * Hands a glow pipeline on to Iris, so that with shaders on it draws with the program of the
 * pipeline it was modelled on. Iris's classes are touched only once the loader reports Iris.
 */
package punchy.client.glow;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.pipeline.IrisPipelines;

final class GlowIris {
    private GlowIris() {
    }

    static void copy(RenderPipeline from, RenderPipeline to) {
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            IrisPipelines.copyPipeline(from, to);
        }
    }
}
