// Stand-in for Minecraft's Item (class_1792), carrying a plain model: a display transform per context, the
// transform used while the using-item condition holds, and each layer's z extents as min, max pairs.
package net.minecraft;

import java.util.Map;

public class class_1792 {
    public record Model(Map<class_811, class_804> display, class_804 using, float... layerDepths) {
    }

    final Model model;

    public class_1792(Model model) {
        this.model = model;
    }
}
