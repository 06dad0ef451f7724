/*
 * Rules for turning a one-sided bow drawn in the left hand: a model whose depth lies wholly on one
 * side of its centre plane faces the wrong way when mirrored, so it is turned half a turn from the
 * right-hand pose.
 */
package punchy.client.render;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class LeftBowSide {
    /** The model's centre plane along z, in model units. */
    private static final float CENTRE_Z = 0.5f;

    private LeftBowSide() {
    }

    /** Whether the depth from min to max lies wholly on one side of z = 0.5; 0.4 to 0.6 does not. */
    public static boolean isOneSided(float min, float max) {
        return max <= CENTRE_Z || min >= CENTRE_Z;
    }

    /**
     * The current rotation with its y angle set to the reference's turned half a turn, wrapped into
     * (-180, 180]; null when current already has that angle.
     */
    public static Vector3f turned(Vector3fc current, Vector3fc reference) {
        float y = reference.y() + 180.0f;
        y -= 360.0f * (float) Math.ceil((y - 180.0f) / 360.0f);
        return current.y() == y ? null : new Vector3f(current.x(), y, current.z());
    }
}
