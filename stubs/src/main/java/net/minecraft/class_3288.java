// Stand-in for Minecraft 1.20.1 (ResourcePackProfile), written from the mod's calls: a pack that
// the manager can enable; none is made for a pack without pack.mcmeta.
package net.minecraft;

import java.nio.file.Files;

public class class_3288 {

    private final String name;
    private final boolean alwaysEnabled;
    private final class_3290 factory;

    private class_3288(String name, boolean alwaysEnabled, class_3290 factory) {
        this.name = name;
        this.alwaysEnabled = alwaysEnabled;
        this.factory = factory;
    }

    public static class_3288 method_45275(String name, class_2561 displayName, boolean alwaysEnabled, class_3290 factory,
            class_3264 type, class_3289 position, class_5352 source) {
        if (!Files.isRegularFile(factory.open(name).root().resolve("pack.mcmeta"))) return null;
        return new class_3288(name, alwaysEnabled, factory);
    }

    public String method_14463() {
        return name;
    }

    public boolean method_14465() {
        return alwaysEnabled;
    }

    public class_3259 method_14458() {
        return factory.open(name);
    }

    public enum class_3289 {
        field_14280
    }

    @FunctionalInterface
    public interface class_3290 {
        class_3259 open(String name);
    }
}
