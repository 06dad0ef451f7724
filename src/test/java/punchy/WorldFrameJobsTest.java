/*
 * Tests that drive the client built by TestWorld through whole world render passes and check what
 * the mod draws or sets up. A glowing main-hand item should release particles that are drawn
 * together as one batch of quads, and they should stay until their lifetime ends. Nothing should
 * be released while the level is missing. Key titles should come from the configured triggerables,
 * and the living-entity renderer should carry the mod's third-person method. The client, both
 * stacks, the camera position and the shader lights are static and set once in start, so every
 * test shares them. Before each test, the stick is put in the main hand and a 100-tick frame is
 * rendered, so particles left by an earlier test are past their lifetime.
 */
package punchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_10042;
import net.minecraft.class_1078;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_638;
import net.minecraft.class_765;
import net.minecraft.class_922;
import net.minecraft.client.main.Main;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldFrameJobsTest {
    private static class_310 client;
    private static class_1799 torch;
    private static class_1799 stick;

    @BeforeAll
    static void start() {
        // The two triggerables, in order, are the titles the key test expects for keys 1 and 2; no
        // other mods are loaded.
        client = TestWorld.client("{\"triggerables\": [\"Jab\", \"Uppercut\"]}", "");
        torch = TestWorld.torch();
        // The stick's one model part has emission 0, so it releases nothing.
        stick = TestWorld.stack("minecraft:stick", new class_1792(Main.model(null, 0.4f, 0.6f)));
        // The camera is far from the origin, yet the particle centre checked later is near zero,
        // because that centre is in view space.
        client.field_1773.method_19418().position = new class_243(100, 70, -30);
        // The particle quads' one normal in the first test is (1, 1, 0) normalized, which is the
        // sum of these two light directions, normalized.
        RenderSystem.setShaderLights(new Vector3f(0, 1, 0), new Vector3f(1, 0, 0));
    }

    @BeforeEach
    void dropAllParticles() {
        // The stick has emission 0, so this 100-tick pass adds nothing while earlier particles run
        // out.
        client.field_1724.mainHand = stick;
        frame(100);
    }

    /** A world render pass with the camera turned a quarter turn. */
    private static List<class_4597.class_4598.Draw> frame(float tickDelta) {
        // The camera is turned 90 degrees about the y axis.
        return TestWorld.frame(client, tickDelta, new Matrix4f().rotateY((float) Math.toRadians(90)));
    }

    @Test
    void glowingMainHandReleasesParticlesDrawnAsUnshadedQuadsAtTheHand() {
        client.field_1724.mainHand = torch;
        // Half a tick releases nothing; the half is carried, so 2.5 more ticks release three particles.
        assertEquals(List.of(), frame(0.5f));
        List<class_4597.class_4598.Draw> drawn = frame(2.5f);

        // All three particles share a single draw of 12 vertices, four for each quad.
        assertEquals(1, drawn.size());
        class_4597.class_4598.Draw draw = drawn.get(0);
        assertEquals(List.of("punchy_particle_emissive_overlay", "pipeline/punchy_glow_particle_overlay", "minecraft:textures/block/torch.png", 12),
                List.of(draw.type(), draw.pipeline(), draw.texture().label(), draw.vertices().size()));
        assertEquals(Set.of(new Vector3f(1, 1, 0).normalize()), draw.normals());
        // Released at the first-person hand point in view space, then drifted up 0.02 a tick for 2.5 ticks.
        Vector3f centre = new Vector3f();
        // The first quad's centre is the mean of its four vertices, each scaled by a quarter
        // before they are summed.
        draw.vertices().subList(0, 4).forEach(vertex -> centre.add(vertex.mul(0.25f, new Vector3f())));
        assertTrue(centre.equals(new Vector3f(0.56f, -0.47f, -0.72f), 1e-4f), centre.toString());
        // Flushing the buffer source afterwards must not add a second draw, because the particles
        // were already drawn during the frame.
        client.method_22940().method_23000().method_22993();
        assertEquals(1, client.method_22940().method_23000().drawn.size());
    }

    @Test
    void particlesAreDroppedOnlyPastTheirLifetime() {
        client.field_1724.mainHand = torch;
        // One tick with the torch releases particles; the stick then stops any more from being
        // released.
        frame(1);
        client.field_1724.mainHand = stick;
        // After 1 + 19 = 20 ticks, one particle is still drawn as a single quad of 4 vertices; one
        // tick later, at 21, it is gone.
        assertEquals(4, frame(19).get(0).vertices().size());
        assertEquals(List.of(), frame(1));
    }

    @Test
    void frameWithoutALevelReleasesNothing() {
        class_638 level = client.field_1687;
        client.field_1724.mainHand = torch;
        // With no level, three ticks holding the torch release nothing.
        client.field_1687 = null;
        assertEquals(List.of(), frame(3));
        client.field_1687 = level;
        client.field_1724.mainHand = stick;
        // A zero-tick frame after the level is restored shows that nothing was queued while it was
        // missing.
        assertEquals(List.of(), frame(0));
    }

    @Test
    void triggerableKeysShowTheirConfiguredTitles() {
        class_1078 language = new class_1078(Map.of("key.jump", "Jump"));
        // Keys 1 and 2 take the configured titles in order. Key 3 is past the end of the list, 0
        // is below the range that starts at 1, and x is not a number, so all three get the
        // fallback.
        for (String[] lookup : new String[][]{{"1", "Jab"}, {"2", "Uppercut"}, {"3", "fallback"}, {"0", "fallback"}, {"x", "fallback"}}) {
            assertEquals(lookup[1], language.method_4679("key.punchy.triggerable." + lookup[0], "fallback"));
        }
        // Keys outside the mod's prefix still come from the language's own table.
        assertEquals("Jump", language.method_4679("key.jump", "fallback"));
    }

    @Test
    void livingEntityRendersWithTheThirdPersonHookApplied() {
        // This call passes as long as rendering an empty living-entity state throws nothing.
        new class_922(new class_583()).method_4054(new class_10042(), new class_4587(), client.method_22940().method_23000(), class_765.field_32767);
        // The renderer class must declare a method whose name contains
        // punchy$applyThirdPersonAnimation.
        assertTrue(Arrays.stream(class_922.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("punchy$applyThirdPersonAnimation")));
    }
}
