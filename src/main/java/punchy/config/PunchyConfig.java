/*
 * The mod's settings, read once from punchy.json in the loader's config folder with gson. A missing
 * file, or a missing key, keeps the defaults below.
 */
package punchy.config;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

public final class PunchyConfig {
    private static PunchyConfig loaded;

    private boolean enabled = true;
    private boolean betterCombatCompat = true;
    /** Registry ids, such as minecraft:stick, of items the held-item jobs leave alone. */
    private List<String> itemBlacklist = List.of();
    /** Titles of the triggerable keybinds, the first for key.punchy.triggerable.1. */
    private List<String> triggerables = List.of();

    private static PunchyConfig get() {
        if (loaded == null) {
            Path file = FabricLoader.getInstance().getConfigDir().resolve("punchy.json");
            if (!Files.exists(file)) {
                loaded = new PunchyConfig();
            } else {
                try (Reader reader = Files.newBufferedReader(file)) {
                    loaded = new Gson().fromJson(reader, PunchyConfig.class);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return loaded;
    }

    public static boolean isModEnabled() {
        return get().enabled;
    }

    public static boolean isBetterCombatCompatEnabled() {
        return get().betterCombatCompat;
    }

    public static boolean isItemBlacklisted(class_1799 stack) {
        return get().itemBlacklist.contains(class_7923.field_41178.method_10221(stack.method_7909()).toString());
    }

    public static List<String> getTriggerables() {
        return get().triggerables;
    }
}
