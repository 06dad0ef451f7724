/*
 * Particles released by the glowing model parts of the local player's main-hand stack. Each part
 * with an emission above 0 releases one particle per whole tick, at the first-person main-hand
 * point; particles drift upwards, fade with age and are dropped past their lifetime. They are
 * drawn as camera-facing, full-bright quads with the particle-overlay glow type.
 */
package punchy.client.modelparts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3f;
import org.joml.Vector3fc;

import punchy.client.glow.GlowTypes;
import punchy.client.glow.GlowVertices;

public final class ModelPartsParticleSystem {
    /** Where the main-hand item sits in first person, in view space. */
    private static final Vector3fc MAIN_HAND_VIEW = new Vector3f(0.56f, -0.52f, -0.72f);
    private static final Vector3dc VELOCITY_PER_TICK = new Vector3d(0.0, 0.02, 0.0);
    private static final float LIFETIME_TICKS = 20.0f;
    private static final float HALF_SIZE = 0.05f;

    private static final List<Particle> PARTICLES = new ArrayList<>();
    /** The part of a tick that has passed without releasing, carried into the next frame. */
    private static float unreleasedTicks;

    private static final class Particle {
        final class_2960 texture;
        final Vector3d position;
        float age;

        Particle(class_2960 texture, Vector3d position) {
            this.texture = texture;
            this.position = position;
        }
    }

    private ModelPartsParticleSystem() {
    }

    public static void advanceWorldParticles(class_310 client, float tickDelta) {
        if (client == null || client.field_1687 == null || client.field_1724 == null) return;

        unreleasedTicks += tickDelta;
        int releases = (int) unreleasedTicks;
        unreleasedTicks -= releases;
        class_243 camera = client.field_1773.method_19418().method_19326();
        Vector3d hand = new Vector3d(camera.field_1352, camera.field_1351, camera.field_1350)
                .add(ParticleSpaceTransform.viewToWorld(new Vector3f(MAIN_HAND_VIEW)));
        for (ModelPartsSystem.Part part : ModelPartsSystem.get().parts(client.field_1724.method_6047())) {
            for (int i = 0; part.emission() > 0 && i < releases; i++) {
                PARTICLES.add(new Particle(class_2960.method_60654(part.texture()), new Vector3d(hand)));
            }
        }

        for (Particle particle : PARTICLES) {
            particle.position.fma(tickDelta, VELOCITY_PER_TICK);
            particle.age += tickDelta;
        }
        PARTICLES.removeIf(particle -> particle.age > LIFETIME_TICKS);
    }

    public static void renderReleasedParticlesInWorld(class_310 client, class_4597 buffer, class_4587 pose) {
        class_243 camera = client.field_1773.method_19418().method_19326();
        Matrix4f matrix = pose.method_23760().method_23761();
        // The quad's sides run along the view's right and up axes, so it faces the camera.
        Vector3f right = ParticleSpaceTransform.viewToWorld(new Vector3f(HALF_SIZE, 0, 0));
        Vector3f up = ParticleSpaceTransform.viewToWorld(new Vector3f(0, HALF_SIZE, 0));
        for (Particle particle : PARTICLES) {
            class_4588 consumer = GlowVertices.unshaded(buffer.getBuffer(GlowTypes.particleOverlay(particle.texture, false, false)));
            Vector3f centre = particle.position.sub(camera.field_1352, camera.field_1351, camera.field_1350, new Vector3d()).get(new Vector3f());
            int alpha = Math.round(255 * (1 - particle.age / LIFETIME_TICKS));
            vertex(consumer, matrix, centre, right, up, -1, -1, alpha);
            vertex(consumer, matrix, centre, right, up, -1, 1, alpha);
            vertex(consumer, matrix, centre, right, up, 1, 1, alpha);
            vertex(consumer, matrix, centre, right, up, 1, -1, alpha);
        }
    }

    private static void vertex(class_4588 consumer, Matrix4f matrix, Vector3f centre, Vector3f right, Vector3f up,
                               int side, int rise, int alpha) {
        Vector3f corner = matrix.transformPosition(new Vector3f(centre).fma(side, right).fma(rise, up));
        consumer.method_22912(corner.x, corner.y, corner.z)
                .method_1336(255, 255, 255, alpha)
                .method_22913((side + 1) / 2.0f, (1 - rise) / 2.0f)
                .method_60796(0, 10) // no overlay
                .method_22921(class_765.field_32767 & 0xFFFF, class_765.field_32767 >>> 16)
                .method_22914(0, 0, 1);
    }
}
