/*
 * The model parts of items, read once from assets/punchy/model_parts.json on the class path: each
 * item id maps to its parts, each with a texture and a light emission.
 */
package punchy.client.modelparts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

public final class ModelPartsSystem {
    private static final ModelPartsSystem INSTANCE = new ModelPartsSystem();

    record Part(String texture, int emission) {
    }

    private final Map<String, List<Part>> partsByItem;

    private ModelPartsSystem() {
        try (Reader reader = new InputStreamReader(
                ModelPartsSystem.class.getResourceAsStream("/assets/punchy/model_parts.json"), StandardCharsets.UTF_8)) {
            partsByItem = new Gson().fromJson(reader, new TypeToken<Map<String, List<Part>>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ModelPartsSystem get() {
        return INSTANCE;
    }

    /** The highest emission among the stack's model parts; 0 when it has none. */
    public int getModelWorldEmission(class_1657 player, class_1799 stack) {
        return parts(stack).stream().mapToInt(Part::emission).max().orElse(0);
    }

    List<Part> parts(class_1799 stack) {
        return partsByItem.getOrDefault(class_7923.field_41178.method_10221(stack.method_7909()).toString(), List.of());
    }
}
