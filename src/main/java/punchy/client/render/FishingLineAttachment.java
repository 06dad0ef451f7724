/*
 * Where the fishing line attaches to the held rod: keeps this world frame's camera and copies of
 * its model-view and projection matrices.
 */
package punchy.client.render;

import net.minecraft.class_4184;

import org.joml.Matrix4f;

public final class FishingLineAttachment {
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static class_4184 camera;

    private FishingLineAttachment() {
    }

    public static void beginWorld(class_4184 frameCamera, Matrix4f modelView, Matrix4f projection) {
        camera = frameCamera;
        MODEL_VIEW.set(modelView);
        PROJECTION.set(projection);
    }
}
