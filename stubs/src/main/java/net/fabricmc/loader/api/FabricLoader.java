// Stand-in for Fabric Loader's FabricLoader: the loaded mods are punchy plus those in -Dloader.mods, the config folder is -Dloader.configDir (default "config").
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Arrays;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return id.equals("punchy") || Arrays.asList(System.getProperty("loader.mods", "").split(",")).contains(id);
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("loader.configDir", "config"));
    }
}
