// Stand-in for Minecraft's LivingEntityRenderer (class_922): poses its model from the render state.
package net.minecraft;

public class class_922 {
    private final class_583 model;

    public class_922(class_583 model) {
        this.model = model;
    }

    public void method_4054(class_10042 state, class_4587 poseStack, class_4597 buffer, int packedLight) {
        model.method_2819(state);
    }
}
