// Stand-in for Minecraft 1.20.1 (DirectoryResourcePack), written from the mod's calls: a pack read
// from a folder.
package net.minecraft;

import java.nio.file.Path;

public class class_3259 {

    private final String name;
    private final Path root;

    public class_3259(String name, Path root, boolean alwaysStable) {
        this.name = name;
        this.root = root;
    }

    public String method_14409() {
        return name;
    }

    public Path root() {
        return root;
    }
}
