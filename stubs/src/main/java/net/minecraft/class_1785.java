// Stand-in for Minecraft's MobBucketItem (class_1785).
package net.minecraft;

public class class_1785 extends class_1792 {
    public class_1785(Model model) {
        super(model);
    }
}
