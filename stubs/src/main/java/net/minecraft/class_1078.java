// Stand-in for Minecraft's ClientLanguage (class_1078): its own translations, the fallback when a key is absent.
package net.minecraft;

import java.util.Map;

public class class_1078 {
    private final Map<String, String> storage;

    public class_1078(Map<String, String> storage) {
        this.storage = storage;
    }

    public String method_4679(String key, String fallback) {
        return storage.getOrDefault(key, fallback);
    }
}
