// Stand-in for Minecraft's DefaultedRegistry (class_7922): a value it does not hold has the default id, minecraft:air.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id == null ? class_2960.method_60654("minecraft:air") : id;
    }
}
