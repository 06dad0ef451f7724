/*
 * Intercepts the two-argument translation lookup and returns a title from TriggerableKeybinds
 * whenever it has one for the key, so those keys display that title.
 */
package punchy.mixin.client;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import punchy.client.state.TriggerableKeybinds;

@Mixin(targets = "net/minecraft/class_1078")
public abstract class LanguageMixin {
    @Inject(method = "method_4679(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", at = @At("HEAD"), cancellable = true)
    private void punchy$resolveTriggerableTitle(String key, String fallback, CallbackInfoReturnable<String> cir) {
        String title = TriggerableKeybinds.getTitle(key);
        // A null title lets the original lookup run and apply its fallback as usual.
        if (title != null) {
            cir.setReturnValue(title);
        }
    }
}
