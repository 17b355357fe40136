// Stand-in for Fabric Loader's FabricLoader: the game directory (system property fabric.gameDir, else the
// working directory, as the game starts in its own), its config/ folder, and which mods are loaded.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", ".")).toAbsolutePath();
    /** The ids of the mods loaded beside this one. */
    public final Set<String> loadedMods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }
}
