/*
 * Makes the creature in a held mob bucket swim: every layer after the first (the bucket) gets a
 * sine wiggle about y that follows the level's game time, mirrored for the off hand. Translation
 * and scale stay as resolved.
 */
package punchy.client.render;

import net.minecraft.class_10444;
import net.minecraft.class_1268;
import net.minecraft.class_1785;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_804;

import org.joml.Vector3f;

import punchy.mixin.client.accessor.ItemStackRenderStateAccessor;
import punchy.mixin.client.accessor.ItemStackRenderStateLayerAccessor;

public final class CreatureBucketAnimator {
    /** Largest turn of the creature either way, in degrees. */
    private static final float SWING_DEGREES = 12.0f;
    /** Radians of the wiggle per game tick. */
    private static final double SWING_SPEED = 0.3;

    private CreatureBucketAnimator() {
    }

    public static void apply(class_1799 stack, class_10444 state, class_1268 hand) {
        class_638 level = class_310.method_1551().field_1687;
        ItemStackRenderStateAccessor accessor = (ItemStackRenderStateAccessor) state;
        if (!(stack.method_7909() instanceof class_1785) || level == null || accessor.punchy$getActiveLayerCount() < 2) return;

        float wiggle = SWING_DEGREES * (float) Math.sin(level.method_8510() * SWING_SPEED)
                * (hand == class_1268.field_5810 ? -1 : 1);
        class_10444.class_10446[] layers = accessor.punchy$getLayers();
        for (int i = 1; i < accessor.punchy$getActiveLayerCount(); i++) {
            class_804 transform = ((ItemStackRenderStateLayerAccessor) layers[i]).punchy$getTransform();
            layers[i].method_67993(new class_804(new Vector3f(transform.comp_3747()).add(0, wiggle, 0),
                    transform.comp_3748(), transform.comp_3749()));
        }
    }
}
