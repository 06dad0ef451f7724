/* Reads a render state layer's transform and extents. */
package punchy.mixin.client.accessor;

import java.util.function.Supplier;

import net.minecraft.class_10444;
import net.minecraft.class_804;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10444.class_10446.class)
public interface ItemStackRenderStateLayerAccessor {
    /**
     * The transform read here is what CreatureBucketAnimator copies and wiggles.
     */
    @Accessor("field_56967")
    class_804 punchy$getTransform();

    /**
     * Comes as a supplier; callers call get to reach the extent vectors.
     */
    @Accessor("field_56968")
    Supplier<Vector3f[]> punchy$getExtents();
}
