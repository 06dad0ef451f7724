/*
 * Hooks the living-entity render method at the point right after the model's method_2819 call has
 * taken the render state. At that point the handler has the render state, pose stack, buffer
 * source and packed light for third-person animation.
 */
package punchy.mixin.client;

import net.minecraft.class_10042;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    /**
     * Shift.AFTER places the handler after method_2819 returns, so the model has already been
     * posed from the render state when it runs.
     */
    @Inject(
            method = "method_4054(Lnet/minecraft/class_10042;" +
                    "Lnet/minecraft/class_4587;" +
                    "Lnet/minecraft/class_4597;" +
                    "I)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_583;" +
                            "method_2819(Lnet/minecraft/class_10017;)V",
                    shift = At.Shift.AFTER
            )
    )
    private void punchy$applyThirdPersonAnimation(
            class_10042 renderState,
            class_4587 poseStack,
            class_4597 buffer,
            int packedLight,
            CallbackInfo ci) {}
}
