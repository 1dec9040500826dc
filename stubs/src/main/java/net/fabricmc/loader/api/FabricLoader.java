// Stand-in for Fabric Loader's API: the config folder is config/ under the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    public static FabricLoader getInstance() { return new FabricLoader(); }
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
}
