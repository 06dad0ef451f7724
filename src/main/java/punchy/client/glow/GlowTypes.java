/*
 * Builds and caches class_1921 render types for glow drawing, each pairing a shared pipeline with
 * a texture setup. The public factories key CACHE on kind, texture and flags, so equal requests
 * return the same instance. pipeline and partPipeline share PIPELINES by name and start every
 * build from the entity helper. Both pipeline registration and class_1921 construction go through
 * reflection, matching methods by their signatures rather than their names. Every type that type()
 * creates is recorded in OURS so ours() can recognise it later.
 */
package punchy.client.glow;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1044;
import net.minecraft.class_10789;
import net.minecraft.class_10799;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4668;
import net.minecraft.class_9851;

/** The render types for emissive textures and additive glow. */
public abstract class GlowTypes extends class_1921 {
    /**
     * Never called: the class is abstract, has only this private constructor and holds static
     * members only; the arguments just satisfy the superclass constructor.
     */
    private GlowTypes() {
        super("punchy_glow_types", 0, false, false, () -> { }, () -> { });
    }

    /**
     * Cache identity for a type; kind separates the factories, and a factory that ignores a flag
     * passes a fixed value so equal requests collide.
     */
    private record Key(String kind, class_2960 texture, boolean blur, boolean clamp, boolean depthTest) {
    }

    /**
     * May hold null for a fullbright part type that failed, and fullbrightPart relies on that
     * entry to avoid retrying.
     */
    private static final Map<Key, class_1921> CACHE = new HashMap<>();
    /**
     * Used as a set of every type built by type(); its values are always TRUE.
     */
    private static final Map<class_1921, Boolean> OURS = new HashMap<>();
    /**
     * Keyed by pipeline name only, so a name must always be requested with the same blend, depth
     * and emissive arguments: later calls get the first build whatever they pass.
     */
    private static final Map<String, RenderPipeline> PIPELINES = new HashMap<>();

    /** A particle's glowing pixels, drawn on top of the particle itself at full brightness. */
    public static class_1921 particleOverlay(class_2960 overlay, boolean smooth, boolean repeat) {
        // Depth testing is always on here, so the key's depthTest is fixed to true. If type()
        // throws, computeIfAbsent stores nothing and the next call tries again.
        return CACHE.computeIfAbsent(new Key("overlay", overlay, smooth, repeat, true), k -> type(
                "punchy_particle_emissive_overlay",
                pipeline("punchy_glow_particle_overlay", BlendFunction.TRANSLUCENT, true, true),
                texture(overlay, smooth, repeat),
                class_4668.field_21384,
                class_4668.field_21386,
                class_4668.field_22241));
    }

    /** Glow that only brightens what is already there. */
    public static class_1921 additiveOverlay(class_2960 texture, boolean smooth, boolean repeat, boolean depthTest) {
        // The pipeline name encodes both smooth and depthTest, which keeps PIPELINES consistent:
        // smooth true with depthTest false asks for punchy_glow_additive_blur_no_depth with
        // ADDITIVE blending.
        return CACHE.computeIfAbsent(new Key("additive_overlay", texture, smooth, repeat, depthTest), k -> type(
                "punchy_particle_additive_overlay",
                // Blurry textures use plain ADDITIVE blending, pixel art keeps LIGHTNING.
                pipeline((smooth ? "punchy_glow_additive_blur" : "punchy_glow_additive_overlay")
                            + (depthTest ? "" : "_no_depth"),
                    smooth ? BlendFunction.ADDITIVE : BlendFunction.LIGHTNING, depthTest, true),
                texture(texture, smooth, repeat),
                class_4668.field_21384,
                class_4668.field_21386,
                // Blurry textures get no layering state.
                smooth ? null : class_4668.field_22241));
    }

    /** The additive base pass under a sprite, with lightmap and overlay left at their defaults. */
    public static class_1921 additiveBase(class_2960 texture, boolean depthTest) {
        // Smoothing and repeat are not offered, so those key fields are always false; the pipeline
        // is non-emissive, which adds Sampler1 and Sampler2 instead of the emissive defines.
        return CACHE.computeIfAbsent(new Key("additive_base", texture, false, false, depthTest), k -> type(
                "punchy_particle_additive_base",
                pipeline(depthTest ? "punchy_glow_additive_base" : "punchy_glow_additive_base_no_depth",
                    BlendFunction.LIGHTNING, depthTest, false),
                texture(texture, false, false),
                class_4668.field_21383,
                class_4668.field_21385,
                null));
    }

    /** The pass that draws a model part at full brightness. Null when the type could not be made. */
    public static class_1921 fullbrightPart(class_2960 texture) {
        Key key = new Key("part_fullbright", texture, false, false, true);
        // containsKey is used instead of computeIfAbsent because computeIfAbsent records no entry
        // for a null result, while here the null must be stored and returned on every later call.
        if (!CACHE.containsKey(key)) {
            // A failure is cached as null, so it is tried only once.
            class_1921 type = null;
            // RuntimeException covers the IllegalStateException thrown by type() and failures in
            // partPipeline; LinkageError covers a class or member that cannot be linked.
            try {
                type = type(
                    "punchy_part_fullbright",
                    partPipeline(),
                    new class_4668.class_4683(texture, class_9851.field_52395, false),
                    class_4668.field_21384,
                    class_4668.field_21385,
                    null);
            } catch (RuntimeException | LinkageError e) {
                LogUtils.getLogger().warn(
                    "Punchy glow: the fullbright part type could not be made ({}); the game's own is used",
                    e.toString());
            }
            CACHE.put(key, type);
        }
        return CACHE.get(key);
    }

    /**
     * True only for instances created by type() in this class.
     */
    static boolean ours(class_1921 type) {
        return OURS.containsKey(type);
    }

    private static RenderPipeline pipeline(String name, BlendFunction blend, boolean depth, boolean emissive) {
        // Runs only on the first request for a name. Depth writes are always off, and depth
        // chooses between LEQUAL testing and none.
        return PIPELINES.computeIfAbsent(name, k -> {
            RenderPipeline.Builder builder = entity(name).withBlend(blend)
                .withDepthWrite(false)
                .withDepthTestFunction(depth ? DepthTestFunction.LEQUAL_DEPTH_TEST : DepthTestFunction.NO_DEPTH_TEST);

            if (emissive) {
                builder.withShaderDefine("EMISSIVE")
                    .withShaderDefine("NO_OVERLAY")
                    .withShaderDefine("NO_CARDINAL_LIGHTING");
            } else {
                builder.withSampler("Sampler1").withSampler("Sampler2");
            }

            // register returns either the registry helper's result or the built pipeline
            // unchanged; whichever comes back is cached and handed to GlowIris.copy.
            RenderPipeline pipeline = register(builder.build());
            GlowIris.copy(emissive ? class_10799.field_56907 : class_10799.field_56906, pipeline);
            return pipeline;
        });
    }

    /** The entity pipeline with an alpha cutout, emissive light, translucent blend and depth writes. */
    private static RenderPipeline partPipeline() {
        // Unlike pipeline(), this one writes depth and sets ALPHA_CUTOUT to 0.1; it also keeps
        // both extra samplers while adding EMISSIVE.
        return PIPELINES.computeIfAbsent("punchy_glow_part_fullbright", name -> {
            RenderPipeline pipeline = register(entity(name)
                .withSampler("Sampler1")
                .withSampler("Sampler2")
                .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                .withShaderDefine("EMISSIVE")
                .withBlend(BlendFunction.TRANSLUCENT)
                .withDepthWrite(true)
                .withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
                .build());
            GlowIris.copy(class_10799.field_56907, pipeline);
            return pipeline;
        });
    }

    /** A no-cull pipeline on the core/entity shaders, with the uniforms they bind. */
    private static RenderPipeline.Builder entity(String name) {
        // Every pipeline built here shares these shaders, uniforms, Sampler0, vertex format, mode
        // and disabled culling; callers add blend, depth and any extra samplers or defines.
        return RenderPipeline.builder()
            .withLocation("pipeline/" + name)
            .withVertexShader("core/entity")
            .withFragmentShader("core/entity")
            .withUniform("ModelViewMat", class_10789.field_56747)
            .withUniform("ProjMat", class_10789.field_56747)
            .withUniform("ColorModulator", class_10789.field_56746)
            .withUniform("FogStart", class_10789.field_56743)
            .withUniform("FogEnd", class_10789.field_56743)
            .withUniform("FogShape", class_10789.field_56741)
            .withUniform("FogColor", class_10789.field_56746)
            .withUniform("Light0_Direction", class_10789.field_56745)
            .withUniform("Light1_Direction", class_10789.field_56745)
            .withSampler("Sampler0")
            .withCull(false)
            .withVertexFormat(class_290.field_1580, VertexFormat.class_5596.field_27382);
    }

    private static class_4668.class_5939 texture(class_2960 id, boolean mipmap, boolean repeat) {
        // The setup lambda resolves the texture by id each time the state is applied, passes
        // mipmap to both arguments of method_4527 and repeat to method_65924, then binds the
        // result to shader texture slot 0; the clear step does nothing.
        return new class_4668.class_5939(() -> {
            class_1044 texture = class_310.method_1551().method_1531().method_4619(id);
            texture.method_4527(mipmap, mipmap);
            texture.method_65924(repeat);
            RenderSystem.setShaderTexture(0, texture.method_68004());
        }, () -> {
        });
    }

    /** Registers through the pipeline registry's private static helper, found by its shape. */
    private static RenderPipeline register(RenderPipeline pipeline) {
        // Takes the first static method of class_10799 that maps a single RenderPipeline to a
        // RenderPipeline. If invoking it fails, or no such method exists, the built pipeline is
        // returned unregistered.
        for (Method method : class_10799.class.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers())
                && method.getReturnType() == RenderPipeline.class
                && Arrays.equals(method.getParameterTypes(), new Class<?>[]{RenderPipeline.class})) {
                try {
                    method.setAccessible(true);
                    return (RenderPipeline) method.invoke(null, pipeline);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    return pipeline;
                }
            }
        }

        return pipeline;
    }

    private static class_1921 type(String name, RenderPipeline pipeline, class_4668.class_5939 texture,
                                   class_4668.class_4676 lightmap, class_4668.class_4679 overlay,
                                   class_4668.class_4675 layering) {
        try {
            // Each set call returns the object that the next step uses, so the chain mirrors
            // builder calls without knowing their names.
            Object builder = class_1921.class_4688.method_23598();
            builder = set(builder, class_4668.class_5939.class, texture);
            builder = set(builder, class_4668.class_4676.class, lightmap);
            builder = set(builder, class_4668.class_4679.class, overlay);

            // Skipped for null, so no layering state is passed to the builder at all.
            if (layering != null) {
                builder = set(builder, class_4668.class_4675.class, layering);
            }

            // The boolean setter ends the chain: its result, built with TRUE, is the composite
            // state passed as the factory's last argument.
            Object compositeState = set(builder, boolean.class, Boolean.TRUE);

            Method create = null;

            // Matches the factory by its full parameter list; if several matched, the last one
            // found would be kept.
            for (Method method : class_1921.class.getDeclaredMethods()) {
                Class<?> [] parameters = method.getParameterTypes();
                if (Modifier.isStatic(method.getModifiers())
                    && parameters.length == 6
                    && parameters[0] == String.class
                    && parameters[1] == int.class
                    && parameters[2] == boolean.class
                    && parameters[3] == boolean.class
                    && parameters[4] == RenderPipeline.class
                    && parameters[5] == class_1921.class_4688.class) {
                    create = method;
                }
            }

            if (create == null) {
                throw new IllegalStateException("RenderType has no factory for a pipeline and a composite state");
            }

            create.setAccessible(true);
            // The name, 1536, true, true, the pipeline and the composite state follow the order of
            // the matched signature.
            class_1921 type = (class_1921) create.invoke(null, name, 1536, true, true, pipeline, compositeState);
            // Recorded only after a successful create, so ours() never sees a type that failed
            // partway.
            OURS.put(type, Boolean.TRUE);
            return type;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Punchy glow: the render type " + name + " could not be made", e);
        }
    }

    /** Calls the builder's instance method that takes a single argument of the given type. */
    private static Object set(Object builder, Class<?> type, Object value) throws ReflectiveOperationException {
        // Parameter types must match exactly, so a method that takes a supertype of type is not
        // picked. Callers continue with the returned value, not with builder.
        for (Method method : builder.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers())
                && Arrays.equals(method.getParameterTypes(), new Class<?>[]{type})) {
                method.setAccessible(true);
                return method.invoke(builder, value);
            }
        }

        throw new NoSuchMethodException(builder.getClass().getName() + " takes no " + type.getName());
    }
}
