/*
 * Post-processes item render states filled in by the item model resolver for four hand display
 * contexts. When the entity is using the stack, the item is resolved a second time with use
 * animations suppressed. That baseline's rotation and translation replace the animated ones, and
 * then the creature-bucket animation and Better Combat weapon transforms are applied. A separate
 * hook turns a drawn one-sided bow in two contexts, using the transform resolved for a reference
 * context. Every nested resolve sets PUNCHY_REENTRANT and forces UseAnimationSuppressor inside
 * try/finally, so the injections ignore their own nested calls and the suppressor's prior state
 * comes back even if resolution throws.
 */
package punchy.mixin.client;

import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_804;
import net.minecraft.class_811;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import punchy.client.render.CreatureBucketAnimator;
import punchy.client.render.LeftBowSide;
import punchy.client.render.PunchyArmRenderer;
import punchy.client.render.UseAnimationSuppressor;
import punchy.compat.BetterCombatCompat;
import punchy.config.PunchyConfig;
import punchy.mixin.client.accessor.ItemStackRenderStateAccessor;
import punchy.mixin.client.accessor.ItemStackRenderStateLayerAccessor;

@Mixin(class_10442.class)
public class ItemModelResolverMixin {

    /**
     * Set while a baseline pose is resolved through the resolver again, so that the
     * injections below skip those nested calls instead of recursing.
     */
    private static final ThreadLocal<Boolean> PUNCHY_REENTRANT = ThreadLocal.withInitial(() -> false);

    /**
     * While the entity is using this stack in a hand context, resolves the item again with use
     * animations suppressed and gives every layer that baseline's rotation and translation,
     * keeping the layer's current scale.
     */
    @Inject(
            method = "method_65597(Lnet/minecraft/class_10444;" +
                     "Lnet/minecraft/class_1799;" +
                     "Lnet/minecraft/class_811;" +
                     "Lnet/minecraft/class_1309;)V",
            at = @At("RETURN")
    )
    private void punchy$neutralizeUseTransforms(
            class_10444 outputState,
            class_1799 stack,
            class_811 displayContext,
            class_1309 entity,
            CallbackInfo ci
    ) {
        // Nested baseline resolves re-enter this same method. Without this check each one would
        // start another baseline resolve and recurse without end.
        if (PUNCHY_REENTRANT.get()) return;
        if (stack == null || stack.method_7960() || PunchyConfig.isItemBlacklisted(stack)) return;

        // Only these four display contexts are handled; any other context keeps the resolver's
        // output untouched.
        if (displayContext != class_811.field_4322 &&
            displayContext != class_811.field_4321 &&
            displayContext != class_811.field_4320 &&
            displayContext != class_811.field_4323) {
            return;
        }

        // The entity must be actively using an item, and that active stack must match this one
        // under method_31577. This keeps a stack held in another hand, or not being used, from
        // losing its own pose.
        if (entity == null || stack == null || stack.method_7960() || !entity.method_6115()) return;
        class_1799 activeStack = entity.method_6030();
        if (activeStack == null || activeStack.method_7960() || !class_1799.method_31577(stack, activeStack)) return;

        // The baseline is resolved into a fresh state so that outputState keeps its layers, scale
        // and models.
        class_10444 baselineOutputState = new class_10444();
        // The prior suppression flag is saved and restored, so a caller that had already forced
        // suppression still has it afterwards.
        boolean previousSuppress = UseAnimationSuppressor.isForced();
        PUNCHY_REENTRANT.set(true);
        UseAnimationSuppressor.force(true);
        try {
            ((class_10442) (Object) this).method_65597(baselineOutputState, stack, displayContext, entity);
        } finally {
            UseAnimationSuppressor.force(previousSuppress);
            PUNCHY_REENTRANT.set(false);
        }

        ItemStackRenderStateAccessor outAccessor = (ItemStackRenderStateAccessor) outputState;
        ItemStackRenderStateAccessor baseAccessor = (ItemStackRenderStateAccessor) baselineOutputState;
        class_10444.class_10446[] outLayers  = outAccessor.punchy$getLayers();
        class_10444.class_10446[] baseLayers = baseAccessor.punchy$getLayers();

        // Layers are paired by index only up to the smaller active count. With 3 active output
        // layers and 2 baseline layers, only layers 0 and 1 are rewritten.
        int layerCount = Math.min(outAccessor.punchy$getActiveLayerCount(), baseAccessor.punchy$getActiveLayerCount());
        if (outLayers == null || baseLayers == null || layerCount <= 0) {
            return;
        }

        // The array lengths also bound the index, so an active count larger than the backing array
        // cannot overrun it.
        for (int i = 0; i < layerCount && i < outLayers.length && i < baseLayers.length; i++) {
            class_10444.class_10446 layer = outLayers[i];
            class_10444.class_10446 baseLayer = baseLayers[i];
            if (layer == null || baseLayer == null) continue;

            ItemStackRenderStateLayerAccessor layerAccessor = (ItemStackRenderStateLayerAccessor) layer;
            ItemStackRenderStateLayerAccessor baseLayerAccessor = (ItemStackRenderStateLayerAccessor) baseLayer;

            class_804 outTransform  = layerAccessor.punchy$getTransform();
            class_804 baseTransform = baseLayerAccessor.punchy$getTransform();
            if (outTransform == null || baseTransform == null) continue;

            Vector3fc baseRot   = baseTransform.comp_3747();
            Vector3fc baseTrans = baseTransform.comp_3748();
            Vector3fc outScale  = outTransform.comp_3749();
            if (baseRot == null || baseTrans == null || outScale == null) continue;

            // Each vector is copied into a new Vector3f, so the layer never shares mutable vectors
            // with the discarded baseline state. Scale stays the animated one while the pose comes
            // from the baseline.
            layer.method_67993(new class_804(new Vector3f(baseRot), new Vector3f(baseTrans), new Vector3f(outScale)));
        }

        // These run after the baseline pose is copied, so their transforms are applied on top of,
        // and can override, the neutralised layers.
        if (displayContext == class_811.field_4322 ||
            displayContext == class_811.field_4321 ||
            displayContext == class_811.field_4320 ||
            displayContext == class_811.field_4323) {
            CreatureBucketAnimator.apply(stack, outputState, resolveHand(displayContext));
            applyVanillaWeaponDisplay(outputState, stack, displayContext, entity);
        }
    }

    /**
     * Runs after the resolver overload that also takes a level and seed, applying the same bucket
     * animation and weapon display for the four hand contexts.
     */
    @Inject(
            method = "method_65598(Lnet/minecraft/class_10444;" +
                     "Lnet/minecraft/class_1799;" +
                     "Lnet/minecraft/class_811;" +
                     "Lnet/minecraft/class_1937;" +
                     "Lnet/minecraft/class_1309;I)V",
            at = @At("RETURN")
    )
    private void punchy$splitAxolotlLayers(
            class_10444 outputState,
            class_1799 stack,
            class_811 displayContext,
            class_1937 level,
            class_1309 entity,
            int seed,
            CallbackInfo ci
    ) {
        // Skips nested baseline resolves, which are internal and must not be decorated.
        if (PUNCHY_REENTRANT.get()) return;
        if (stack == null || stack.method_7960() || PunchyConfig.isItemBlacklisted(stack)) return;

        if (displayContext == class_811.field_4322 ||
            displayContext == class_811.field_4321 ||
            displayContext == class_811.field_4320 ||
            displayContext == class_811.field_4323) {
            CreatureBucketAnimator.apply(stack, outputState, resolveHand(displayContext));
            applyVanillaWeaponDisplay(outputState, stack, displayContext, entity);
        }
    }

    /**
     * While a one-sided bow is being drawn in a left-hand context, turns its layers using the
     * rotation resolved for the matching right-hand context as reference.
     */
    @Inject(
            method = "method_65598(Lnet/minecraft/class_10444;" +
                     "Lnet/minecraft/class_1799;" +
                     "Lnet/minecraft/class_811;" +
                     "Lnet/minecraft/class_1937;" +
                     "Lnet/minecraft/class_1309;I)V",
            at = @At("RETURN")
    )
    private void punchy$turnLeftBow(
            class_10444 outputState,
            class_1799 stack,
            class_811 displayContext,
            class_1937 level,
            class_1309 owner,
            int seed,
            CallbackInfo ci
    ) {
        // Skips nested baseline resolves. Among them is the one started below by
        // resolveVanillaTransform for the reference context.
        if (PUNCHY_REENTRANT.get()) return;
        // The bow is only turned while PunchyArmRenderer says use transforms should be
        // neutralised.
        if (!PunchyArmRenderer.shouldNeutralizeUseTransforms()) return;
        // field_4323 is paired with field_4320 and field_4321 with field_4322. Every other context
        // maps to null and exits on the next line.
        class_811 refContext = displayContext == class_811.field_4323
                ? class_811.field_4320
                : displayContext == class_811.field_4321
                        ? class_811.field_4322
                        : null;
        if (refContext == null) return;
        if (stack == null || !(stack.method_7909() instanceof class_1753)) return;
        // Requires an owner that is currently using an item and a state whose layer depth passes
        // isOneSided.
        if (owner == null || !owner.method_6115() || !isOneSided(outputState)) return;

        // The current first-layer transform is compared with the suppressed transform for the
        // reference context. LeftBowSide.turned derives the new rotation from the two, and a null
        // result from either step leaves the layers alone.
        class_804 turned = resolveLayerTransform(outputState);
        class_804 reference = resolveVanillaTransform(stack, refContext, owner);
        Vector3f rotation = turned != null && reference != null
                ? LeftBowSide.turned(turned.comp_3747(), reference.comp_3747()) : null;
        if (rotation == null) return;
        // Only rotation changes; translation and scale are kept from the current transform.
        class_804 turnedTarget = new class_804(rotation, turned.comp_3748(), turned.comp_3749());

        ItemStackRenderStateAccessor accessor = (ItemStackRenderStateAccessor) outputState;
        class_10444.class_10446[] layers = accessor.punchy$getLayers();
        // Every active layer receives the same transform instance, so all layers of the bow stay
        // aligned.
        for (int i = 0; i < accessor.punchy$getActiveLayerCount() && i < layers.length; i++) {
            if (layers[i] != null) layers[i].method_67993(turnedTarget);
        }
    }

    /** Whether the z range spanned by the extents of all active layers counts as one-sided for
     *  {@link LeftBowSide}; false when no layer has extents. */
    private static boolean isOneSided(class_10444 state) {
        ItemStackRenderStateAccessor accessor = (ItemStackRenderStateAccessor) state;
        class_10444.class_10446[] layers = accessor.punchy$getLayers();
        // Starting from the infinities means a state with no extents keeps min > max. The final
        // check then returns false instead of passing infinities to LeftBowSide.
        float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
        for (int i = 0; layers != null && i < accessor.punchy$getActiveLayerCount() && i < layers.length; i++) {
            if (layers[i] == null) continue;
            ItemStackRenderStateLayerAccessor layerAccessor = (ItemStackRenderStateLayerAccessor) layers[i];
            // Only the z coordinate of each extent corner matters. For corners at z = 0.4 and z =
            // 0.6 the span tested is 0.4 to 0.6.
            for (Vector3f corner : layerAccessor.punchy$getExtents().get()) {
                min = Math.min(min, corner.z());
                max = Math.max(max, corner.z());
            }
        }
        return min <= max && LeftBowSide.isOneSided(min, max);
    }

    /**
     * Acts only on Better Combat weapon stacks, only when that integration is present and enabled,
     * and only in field_4320 and field_4323. It replaces every active layer's transform with the
     * suppressed one. Other stacks fall through and are left unchanged.
     */
    private static void applyVanillaWeaponDisplay(
            class_10444 outputState,
            class_1799 stack,
            class_811 displayContext,
            class_1309 entity
    ) {
        if (outputState == null || stack == null || stack.method_7960()) return;
        if (PunchyConfig.isItemBlacklisted(stack)) return;
        if (entity == null) return;

        if (BetterCombatCompat.isAvailable() &&
            PunchyConfig.isBetterCombatCompatEnabled() &&
            BetterCombatCompat.isWeaponStack(stack)) {
            if (displayContext != class_811.field_4320 &&
                displayContext != class_811.field_4323) {
                return;
            }

            // The cached transform for this stack and context is tried first, so the extra
            // suppressed resolve happens only on a cache miss.
            class_804 vanillaTransform = PunchyArmRenderer.getCachedVanillaThirdPersonTransform(stack, displayContext);
            if (vanillaTransform == null) {
                vanillaTransform = resolveVanillaTransform(stack, displayContext, entity);
                if (vanillaTransform != null) {
                    // Only successful results are cached, so a null resolve is retried on the next
                    // frame.
                    PunchyArmRenderer.cacheVanillaThirdPersonTransform(stack, displayContext, vanillaTransform);
                }
            }
            if (vanillaTransform == null) return;

            ItemStackRenderStateAccessor accessor = (ItemStackRenderStateAccessor) outputState;
            class_10444.class_10446[] layers = accessor.punchy$getLayers();
            int activeLayerCount = accessor.punchy$getActiveLayerCount();
            if (layers == null || activeLayerCount <= 0) return;

            for (int i = 0; i < activeLayerCount && i < layers.length; i++) {
                class_10444.class_10446 layer = layers[i];
                if (layer == null) continue;
                // All layers receive the same transform instance instead of per-layer copies.
                layer.method_67993(vanillaTransform);
            }
            return;
        }
    }

    /** Resolves the stack again with use animations suppressed and returns its first layer transform. */
    private static class_804 resolveVanillaTransform(
            class_1799 stack,
            class_811 displayContext,
            class_1309 entity
    ) {
        // Any missing input, client or resolver yields null, and callers treat null as "leave the
        // layers alone".
        if (stack == null || stack.method_7960() || displayContext == null || entity == null) return null;
        class_310 minecraft = class_310.method_1551();
        if (minecraft == null) return null;
        class_10442 resolver = minecraft.method_65386();
        if (resolver == null) return null;

        class_10444 baselineOutputState = new class_10444();
        boolean previousSuppress = UseAnimationSuppressor.isForced();
        // Setting the reentrancy flag before resolving makes every injection in this class return
        // at once for this nested call.
        PUNCHY_REENTRANT.set(true);
        UseAnimationSuppressor.force(true);
        try {
            resolver.method_65597(baselineOutputState, stack, displayContext, entity);
        } finally {
            UseAnimationSuppressor.force(previousSuppress);
            PUNCHY_REENTRANT.set(false);
        }

        // Only the first layer with a transform is used as the representative for the whole item.
        return resolveLayerTransform(baselineOutputState);
    }

    /**
     * Scans the active layers in order and returns the first non-null transform. It returns null
     * when the state has no active layers or none carry a transform.
     */
    private static class_804 resolveLayerTransform(class_10444 outputState) {
        if (outputState == null) return null;
        ItemStackRenderStateAccessor accessor = (ItemStackRenderStateAccessor) outputState;
        class_10444.class_10446[] layers = accessor.punchy$getLayers();
        int activeLayerCount = accessor.punchy$getActiveLayerCount();
        if (layers == null || activeLayerCount <= 0) return null;
        for (int i = 0; i < activeLayerCount && i < layers.length; i++) {
            class_10444.class_10446 layer = layers[i];
            if (layer == null) continue;
            ItemStackRenderStateLayerAccessor layerAccessor = (ItemStackRenderStateLayerAccessor) layer;
            class_804 transform = layerAccessor.punchy$getTransform();
            if (transform != null) return transform;
        }
        return null;
    }

    /**
     * field_4321 and field_4323 map to field_5810; every other context, including field_4322 and
     * field_4320, maps to field_5808.
     */
    private static class_1268 resolveHand(class_811 displayContext) {
        return (displayContext == class_811.field_4321 || displayContext == class_811.field_4323)
                ? class_1268.field_5810
                : class_1268.field_5808;
    }

}
