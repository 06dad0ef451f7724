/*
 * The held-item light interface that Iris asks of an item: the light level and colour a player's
 * held stack gives off. ItemIrisLightMixin makes every item implement it.
 */
package punchy.compat.iris;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.joml.Vector3f;

public interface IrisItemLightProviderCompat {
    int getLightEmission(class_1657 player, class_1799 stack);

    Vector3f getLightColor(class_1657 player, class_1799 stack);
}
