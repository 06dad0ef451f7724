// Stand-in for Minecraft's ItemModelResolver (class_10442): fills a render state's layers from the item's model.
package net.minecraft;

import org.joml.Vector3f;

public class class_10442 {
    private final class_10468 usingItem = new class_10468();

    public void method_65597(class_10444 state, class_1799 stack, class_811 context, class_1309 entity) {
        // The seed here is the context's ordinal alone, whereas Minecraft adds the entity's id to
        // it.
        method_65598(state, stack, context, entity.level(), entity, context.ordinal());
    }

    public void method_65598(class_10444 state, class_1799 stack, class_811 context, class_1937 level, class_1309 entity, int seed) {
        state.method_65605();
        state.field_55337 = context;
        method_65596(state, stack, context, level, entity, seed);
    }

    public void method_65596(class_10444 state, class_1799 stack, class_811 context, class_1937 level, class_1309 entity, int seed) {
        class_1792.Model model = stack.method_7909().model;
        boolean using = usingItem.method_65638(stack, level instanceof class_638 client ? client : null, entity, seed, context);
        float[] depths = model.layerDepths();
        for (int i = 0; i < depths.length; i += 2) {
            class_10444.class_10446 layer = state.method_65601();
            Vector3f[] extents = {new Vector3f(0, 0, depths[i]), new Vector3f(1, 1, depths[i + 1])};
            layer.method_67993(using ? model.using() : model.display().get(context));
            layer.method_67995(() -> extents);
        }
    }
}
