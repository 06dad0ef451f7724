// Stand-in for Minecraft's Item (class_1792), carrying a plain model: each layer's z extents, a display
// transform per context and the transform used while the using-item condition holds.
package net.minecraft;

import java.util.Map;

public class class_1792 {
    public record Model(float[][] layerDepths, Map<class_811, class_804> display, class_804 using) {
    }

    final Model model;

    public class_1792(Model model) {
        this.model = model;
    }
}
