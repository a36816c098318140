package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's API: the config folder, in the host's game folder target/run. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        // Always this fixed relative path, whatever the game folder; Fabric Loader gives the
        // config folder of the running game.
        return () -> Path.of("target", "run", "config");
    }

    Path getConfigDir();
}
