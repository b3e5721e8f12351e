// Stand-in for Fabric Loader, written from the mod's calls and the launcher's: the config folder
// is <game folder>/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public class FabricLoader {

    private static FabricLoader instance;

    private final Path gameDir;

    public FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
