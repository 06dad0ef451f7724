// Stand-in for Minecraft's RenderType (class_1921): a named pipeline with a composite state whose shards
// set up when it is drawn; create and the builder's methods carry Mojang names.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

public class class_1921 {
    final String name;
    final Runnable setup;
    final Runnable clear;
    RenderPipeline pipeline;

    /**
     * The buffer size, crumbling flag and sort flag are dropped here, whereas Minecraft's
     * RenderType keeps them.
     */
    public class_1921(String name, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    static class_1921 create(String name, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                             RenderPipeline pipeline, class_4688 state) {
        class_1921 type = new class_1921(name, bufferSize, affectsCrumbling, sortOnUpload,
            () -> state.shards.forEach(shard -> shard.setup.run()), () -> state.shards.forEach(shard -> shard.clear.run()));
        type.pipeline = pipeline;
        return type;
    }

    public static final class class_4688 {
        private final List<class_4668> shards;

        private class_4688(List<class_4668> shards) {
            this.shards = shards;
        }

        public static CompositeStateBuilder method_23598() {
            return new CompositeStateBuilder();
        }

        public static final class CompositeStateBuilder {
            private final List<class_4668> shards = new ArrayList<>();

            public CompositeStateBuilder setTextureState(class_4668.class_5939 texture) {
                shards.add(texture);
                return this;
            }

            public CompositeStateBuilder setLightmapState(class_4668.class_4676 lightmap) {
                shards.add(lightmap);
                return this;
            }

            public CompositeStateBuilder setOverlayState(class_4668.class_4679 overlay) {
                shards.add(overlay);
                return this;
            }

            public CompositeStateBuilder setLayeringState(class_4668.class_4675 layering) {
                shards.add(layering);
                return this;
            }

            /**
             * The outline flag is ignored, whereas Minecraft's composite state records it.
             */
            public class_4688 createCompositeState(boolean outline) {
                return new class_4688(List.copyOf(shards));
            }
        }
    }
}
