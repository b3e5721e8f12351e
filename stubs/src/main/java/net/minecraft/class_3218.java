// Stand-in for Minecraft 1.20.1 (ServerWorld), written from the mod's calls: a world and its saved
// states.
package net.minecraft;

import java.nio.file.Path;

public class class_3218 {

    private final class_26 persistentStateManager;

    public class_3218(Path worldDir) {
        this.persistentStateManager = new class_26(worldDir.resolve("data"));
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}
