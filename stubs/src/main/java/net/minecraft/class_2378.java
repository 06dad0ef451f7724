// Stand-in for Minecraft's Registry (class_2378): ids of registered values; register is the Mojang name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public static <T, V extends T> V register(class_2378<T> registry, class_2960 id, V value) {
        registry.ids.put(value, id);
        return value;
    }
}
