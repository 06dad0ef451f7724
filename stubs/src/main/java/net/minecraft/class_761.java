// Stand-in for Minecraft's LevelRenderer (class_761): the world render pass, which draws no world here.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    public void method_22710(class_9922 allocator, class_9779 deltaTracker, boolean renderBlockOutline, class_4184 camera,
                             class_757 gameRenderer, Matrix4f modelView, Matrix4f projection) {
    }
}
