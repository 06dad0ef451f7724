/*
 * Hooks the start and end of the world render pass. At the start it records the camera and both
 * matrices for fishing-line attachment and for particle space, then advances world particles by
 * the ticks since the last frame. At the end, if the mod is enabled and a level is loaded, it draws
 * released model-part particles with a rotation-only pose and flushes the buffered draws.
 */
package punchy.mixin.client;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import punchy.client.modelparts.ModelPartsParticleSystem;
import punchy.client.modelparts.ParticleSpaceTransform;
import punchy.client.render.FishingLineAttachment;
import punchy.config.PunchyConfig;

@Mixin(class_761.class)
public class LevelRendererMixin {
    @Inject(
            method = "method_22710(Lnet/minecraft/class_9922;" +
                    "Lnet/minecraft/class_9779;" +
                    "ZLnet/minecraft/class_4184;" +
                    "Lnet/minecraft/class_757;" +
                    "Lorg/joml/Matrix4f;" +
                    "Lorg/joml/Matrix4f;)V",
            at = @At("HEAD")
    )
    private void punchy$captureFishingProjection(
            class_9922 graphicsResourceAllocator,
            class_9779 deltaTracker,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            Matrix4f modelViewMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci) {
        // Capture happens at HEAD so the attachment and particle-space code see this frame's
        // matrices before anything in the world is drawn.
        FishingLineAttachment.beginWorld(camera, modelViewMatrix, projectionMatrix);
        ParticleSpaceTransform.world(modelViewMatrix, projectionMatrix);
        // Particles advance once per world frame by the ticks since the last frame, method_60636(),
        // rather than a fixed step.
        ModelPartsParticleSystem.advanceWorldParticles(
                class_310.method_1551(),
                deltaTracker.method_60636()
        );
    }

    @Inject(
            method = "method_22710(Lnet/minecraft/class_9922;" +
                    "Lnet/minecraft/class_9779;" +
                    "ZLnet/minecraft/class_4184;" +
                    "Lnet/minecraft/class_757;" +
                    "Lorg/joml/Matrix4f;" +
                    "Lorg/joml/Matrix4f;)V",
            at = @At("TAIL")
    )
    private void punchy$renderReleasedItemParticles(
            class_9922 graphicsResourceAllocator,
            class_9779 deltaTracker,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            Matrix4f modelViewMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci
    ) {
        // The capture at HEAD always runs, but drawing is skipped when the mod is disabled.
        if (!PunchyConfig.isModEnabled()) return;

        class_310 client = class_310.method_1551();
        // Without a loaded level (field_1687) there is nothing to draw particles into.
        if (client == null || client.field_1687 == null) return;

        // Camera-relative rotation only; particles supply their own offsets.
        Matrix4f particleModelView = new Matrix4f(modelViewMatrix);
        particleModelView.setTranslation(0f, 0f, 0f);

        class_4587 worldBasePose = new class_4587();
        worldBasePose.method_23760().method_23761().set(particleModelView);
        // The normal matrix is the upper 3x3 of the translation-free model-view, so lighting
        // normals rotate with the camera and are not shifted.
        worldBasePose.method_23760().method_23762().set(new Matrix3f(particleModelView));

        class_4597.class_4598 buffer = client.method_22940().method_23000();
        ModelPartsParticleSystem.renderReleasedParticlesInWorld(client, buffer, worldBasePose);
        // Ends the batch right away so the released particles are drawn in this pass instead of
        // waiting for a later flush of the shared buffer.
        buffer.method_22993();
    }
}
