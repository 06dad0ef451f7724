/*
 * Tests the glow render types and the held-item light hooks, with Iris named as a loaded mod. Each
 * GlowTypes factory must return the same cached type on a second call with the same arguments,
 * draw through its registered pipeline with the expected texture flags, blend, depth and defines,
 * and be copied for Iris from the expected pipeline. A fullbright part that cannot be made is
 * cached as null and reported once. An item's held light is the larger of its block light and its
 * model-part emission capped at 15.
 */
package punchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.irisshaders.iris.pipeline.IrisPipelines;
import net.minecraft.class_1044;
import net.minecraft.class_10799;
import net.minecraft.class_1747;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraft.client.main.Main;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import punchy.client.glow.GlowTypes;
import punchy.compat.iris.IrisItemLightProviderCompat;

class GlowJobsTest {
    private static final class_2960 TEXTURE = class_2960.method_60654("punchy:textures/glow.png");
    private static class_310 client;

    @BeforeAll
    static void start() {
        // The empty config keeps every default; iris is named as the second argument.
        client = TestWorld.client("{}", "iris");
    }

    /** Draws the type once and returns its pipeline, checking the drawn name, pipeline, bound texture and its flags. */
    private static RenderPipeline draw(class_1921 type, class_1921 again, String name, String location, boolean blur, boolean clamp) {
        // The same instance from two calls shows the type is cached, not rebuilt.
        assertSame(type, again);
        class_4597.class_4598 buffer = new class_4597.class_4598();
        // One vertex is written and method_22993 is called, after which drawn holds the draw
        // checked at index 0.
        buffer.getBuffer(type).method_22912(0, 0, 0);
        buffer.method_22993();
        class_1044 texture = client.method_1531().method_4619(TEXTURE);
        // blur is compared with both the texture's blur and mipmap flags, so a blurred type must
        // set both.
        assertEquals(List.of(name, location, texture.method_68004(), blur, blur, clamp), List.of(buffer.drawn.get(0).type(),
                buffer.drawn.get(0).pipeline(), buffer.drawn.get(0).texture(), texture.blur, texture.mipmap, texture.clamp));
        // Looks the pipeline up by its location, so one that was never registered gives null and
        // fails in assertPipeline.
        return class_10799.PIPELINES_BY_LOCATION.get(location);
    }

    private static void assertPipeline(RenderPipeline pipeline, BlendFunction blend, DepthTestFunction depthTest,
                                       boolean depthWrite, List<String> samplers, Map<String, Object> defines, RenderPipeline copiedFrom) {
        // COPIED_FROM gives the pipeline each one was copied from for Iris.
        assertEquals(List.of(blend, depthTest, depthWrite, samplers, defines, copiedFrom), List.of(pipeline.blend,
                pipeline.depthTest, pipeline.depthWrite, pipeline.samplers, pipeline.defines, IrisPipelines.COPIED_FROM.get(pipeline)));
    }

    @Test
    void glowFactoriesBuildCachedTypesOnRegisteredPipelinesCopiedToIris() {
        // Defines shared by the particle and additive overlays; the fullbright part has its own.
        Map<String, Object> emissive = Map.of("EMISSIVE", true, "NO_OVERLAY", true, "NO_CARDINAL_LIGHTING", true);
        assertPipeline(draw(GlowTypes.particleOverlay(TEXTURE, true, false), GlowTypes.particleOverlay(TEXTURE, true, false),
                        "punchy_particle_emissive_overlay", "pipeline/punchy_glow_particle_overlay", true, false),
                BlendFunction.TRANSLUCENT, DepthTestFunction.LEQUAL_DEPTH_TEST, false, List.of("Sampler0"), emissive, class_10799.field_56907);
        // These flags give the no_depth location, no depth test and a clamped, unblurred texture.
        assertPipeline(draw(GlowTypes.additiveOverlay(TEXTURE, false, true, false), GlowTypes.additiveOverlay(TEXTURE, false, true, false),
                        "punchy_particle_additive_overlay", "pipeline/punchy_glow_additive_overlay_no_depth", false, true),
                BlendFunction.LIGHTNING, DepthTestFunction.NO_DEPTH_TEST, false, List.of("Sampler0"), emissive, class_10799.field_56907);
        // The additive base alone has no defines and is copied from field_56906; the others are
        // copied from field_56907.
        assertPipeline(draw(GlowTypes.additiveBase(TEXTURE, true), GlowTypes.additiveBase(TEXTURE, true),
                        "punchy_particle_additive_base", "pipeline/punchy_glow_additive_base", false, false),
                BlendFunction.LIGHTNING, DepthTestFunction.LEQUAL_DEPTH_TEST, false, List.of("Sampler0", "Sampler1", "Sampler2"),
                Map.of(), class_10799.field_56906);
        // Only the fullbright part writes depth, and it cuts out alpha below 0.1.
        assertPipeline(draw(GlowTypes.fullbrightPart(TEXTURE), GlowTypes.fullbrightPart(TEXTURE),
                        "punchy_part_fullbright", "pipeline/punchy_glow_part_fullbright", false, false),
                BlendFunction.TRANSLUCENT, DepthTestFunction.LEQUAL_DEPTH_TEST, true, List.of("Sampler0", "Sampler1", "Sampler2"),
                Map.of("ALPHA_CUTOUT", 0.1f, "EMISSIVE", true), class_10799.field_56907);
    }

    @Test
    void failedFullbrightPartIsCachedAsNullAndNotRetried() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr goes to a buffer so the failure message can be counted, and finally puts it back
        // even if an assertion fails.
        System.setErr(new PrintStream(log, true));
        try {
            assertNull(GlowTypes.fullbrightPart(null));
            // The second null comes from the cache; nothing new is logged.
            assertNull(GlowTypes.fullbrightPart(null));
        } finally {
            System.setErr(stderr);
        }
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every match,
        // even one at the end: one match means one attempt.
        assertEquals(1, log.toString().split("could not be made", -1).length - 1, log.toString());
    }

    @Test
    void heldItemLightIsTheBrighterOfBlockLightAndCappedModelPartLight() {
        class_1799 torch = TestWorld.torch();
        class_1799 blazeRod = TestWorld.stack("minecraft:blaze_rod", new class_1747(new class_2248(new class_2680(3)), Main.model(null, 0.4f, 0.6f)));
        class_1799 bow = TestWorld.stack("minecraft:bow", new class_1753(Main.model(null, 0.4f, 0.6f)));
        // Each item is cast to the light interface that ItemIrisLightMixin gives every item.
        List<Integer> light = List.of(torch, blazeRod, bow).stream().map(stack -> light(stack).getLightEmission(client.field_1724, stack)).toList();
        List<Integer> withoutPlayer = List.of(torch, blazeRod, bow).stream().map(stack -> light(stack).getLightEmission(null, stack)).toList();

        // The torch's parts give 10 and its block 14; the blaze rod's parts give 6 and 20, capped at 15.
        assertEquals(List.of(14, 15, 0), light);
        // Without a player only the block light is left: 14 for the torch, 3 for the blaze rod, 0
        // for the bow.
        assertEquals(List.of(14, 3, 0), withoutPlayer);
        // Even a stack giving no light reports white.
        assertEquals(new Vector3f(1, 1, 1), light(bow).getLightColor(client.field_1724, bow));
    }

    private static IrisItemLightProviderCompat light(class_1799 stack) {
        return (IrisItemLightProviderCompat) stack.method_7909();
    }
}
