/*
 * Makes the using-item model condition answer false while UseAnimationSuppressor is forced, so a
 * nested resolve gives the item's pose without its use animation.
 */
package punchy.mixin.client;

import net.minecraft.class_10468;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_638;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import punchy.client.render.UseAnimationSuppressor;

/**
 * Names the target class; the injection below then looks up its method by the exact descriptor
 * string, so any change to the target's parameters needs a matching change to that string.
 */
@Mixin(class_10468.class)
public class UsingItemConditionMixin {
    /**
     * Injected at HEAD with cancellable set, so setting a return value ends the call before the
     * original test runs.
     */
    @Inject(
            method = "method_65638(Lnet/minecraft/class_1799;" +
                     "Lnet/minecraft/class_638;" +
                     "Lnet/minecraft/class_1309;" +
                     "ILnet/minecraft/class_811;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private void punchy$suppressUse(
            class_1799 stack,
            class_638 level,
            class_1309 entity,
            int seed,
            class_811 displayContext,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // When not forced, the callback is left alone and the condition runs its own test as
        // usual.
        if (UseAnimationSuppressor.isForced()) {
            cir.setReturnValue(false);
        }
    }
}
