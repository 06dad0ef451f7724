/*
 * Keeps copies of this world frame's matrices, and converts a point in view space into an offset
 * from the camera along the world axes for the particle system.
 */
package punchy.client.modelparts;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class ParticleSpaceTransform {
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();

    private ParticleSpaceTransform() {
    }

    public static void world(Matrix4f modelView, Matrix4f projection) {
        MODEL_VIEW.set(modelView);
        PROJECTION.set(projection);
    }

    /** Undoes the model-view rotation, so the result is camera-relative in world axes. */
    static Vector3f viewToWorld(Vector3f view) {
        return new Matrix4f(MODEL_VIEW).invert().transformDirection(view, new Vector3f());
    }
}
