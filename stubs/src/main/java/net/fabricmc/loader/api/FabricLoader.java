// Stand-in for the host (Fabric Loader): where mods keep their config files.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The folder named by the system property "fabric.configDir", else ./config. */
    public Path getConfigDir() {
        // Unlike Fabric Loader, this never creates the folder.
        return Paths.get(System.getProperty("fabric.configDir", "config"));
    }
}
