// Stand-in for Minecraft's TextureManager (class_1060): one texture per id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, key -> new class_1044(key.toString()));
    }
}
