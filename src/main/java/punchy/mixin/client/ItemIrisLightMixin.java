/*
 * Makes every item expose the Iris item-light interface, so Iris can ask any held stack for a
 * light level and colour. The level is the larger of two sources: the light emitted by the default
 * block state when the item is a block item, and the world emission that ModelPartsSystem reports
 * for this player and stack. The model value is capped at 15 before the comparison, and the colour
 * is always white.
 */
package punchy.mixin.client;

import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;

import punchy.client.modelparts.ModelPartsSystem;
import punchy.compat.iris.IrisItemLightProviderCompat;

/**
 * Supplies held-item light emission to Iris, taking the brighter of the item's block light
 * and the emission of its model parts.
 */
@Mixin(class_1792.class)
@Implements(@Interface(iface = IrisItemLightProviderCompat.class, prefix = "punchy$"))
public class ItemIrisLightMixin {
    /**
     * Upper bound for the model-parts emission, so a larger reported value cannot exceed 15.
     */
    private static final int MAX_MODEL_EMISSION = 15;
    private static final Vector3f DEFAULT_COLOR = new Vector3f(1.0f, 1.0f, 1.0f);

    public int punchy$getLightEmission(class_1657 player, class_1799 stack) {
        int vanilla = getVanillaEmission(stack);
        int modelEmission = getModelWorldEmission(player, stack);
        // For example, a block item emitting 10 whose model parts report 20 gives max(10, 15) =
        // 15.
        return Math.max(vanilla, capEmission(modelEmission));
    }

    public Vector3f punchy$getLightColor(class_1657 player, class_1799 stack) {
        return DEFAULT_COLOR;
    }

    private static int getVanillaEmission(class_1799 stack) {
        // A null stack counts as emitting nothing. This is also why non-block items fall through
        // to 0 below.
        if (stack == null) return 0;
        class_1792 item = stack.method_7909();
        if (item instanceof class_1747 blockItem) {
            return blockItem.method_7711().method_9564().method_26213();
        }
        return 0;
    }

    private static int getModelWorldEmission(class_1657 player, class_1799 stack) {
        // Either argument being null yields 0, so ModelPartsSystem is never queried without both.
        if (player == null || stack == null) return 0;
        return ModelPartsSystem.get().getModelWorldEmission(player, stack);
    }

    private static int capEmission(int emission) {
        if (emission <= 0) return 0;
        // Zero or negative input returns 0 earlier. Otherwise 7 gives 7 and 20 gives 15.
        return Math.min(emission, MAX_MODEL_EMISSION);
    }
}
