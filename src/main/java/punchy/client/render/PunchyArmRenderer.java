/*
 * Arm-rendering state shared with the item model hooks: whether use transforms are neutralised, and
 * the suppressed-use third-person transforms cached per item and display context.
 */
package punchy.client.render;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_804;
import net.minecraft.class_811;

import punchy.config.PunchyConfig;

public final class PunchyArmRenderer {
    private static final Map<List<Object>, class_804> VANILLA_THIRD_PERSON = new HashMap<>();

    private PunchyArmRenderer() {
    }

    public static boolean shouldNeutralizeUseTransforms() {
        return PunchyConfig.isModEnabled();
    }

    public static class_804 getCachedVanillaThirdPersonTransform(class_1799 stack, class_811 displayContext) {
        return VANILLA_THIRD_PERSON.get(List.of(stack.method_7909(), displayContext));
    }

    public static void cacheVanillaThirdPersonTransform(class_1799 stack, class_811 displayContext, class_804 transform) {
        VANILLA_THIRD_PERSON.put(List.of(stack.method_7909(), displayContext), transform);
    }
}
