// Stand-in for Minecraft 1.20.1 (DirectoryResourcePack), written from the mod's calls: a pack read
// from a folder.
package net.minecraft;

import java.nio.file.Path;

public class class_3259 {

    private final Path root;

    public class_3259(String name, Path root, boolean alwaysStable) {
        this.root = root;
    }

    public Path root() {
        return root;
    }
}
