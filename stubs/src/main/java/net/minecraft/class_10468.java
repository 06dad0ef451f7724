// Stand-in for Minecraft's IsUsingItem (class_10468), the "minecraft:using_item" model condition.
package net.minecraft;

public class class_10468 {
    public boolean method_65638(class_1799 stack, class_638 level, class_1309 entity, int seed, class_811 context) {
        return entity != null && entity.method_6115() && entity.method_6030() == stack;
    }
}
