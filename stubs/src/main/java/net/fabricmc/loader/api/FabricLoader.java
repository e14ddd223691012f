// Stand-in of Fabric Loader's FabricLoader: gives mods the run directory's config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Set by the launcher before mods are initialized. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }
}
