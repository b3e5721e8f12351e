// Stand-in for Minecraft 1.20.1 (MinecraftClient), written from the mod's calls and the
// launcher's: the client's player, world, options, screen, sounds and resource packs. A task
// handed to execute runs at once, as the launcher is one thread.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;

public class class_310 {

    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1142 musicTracker = new class_1142();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_3283 resourcePackManager;

    public class_310(class_3283 resourcePackManager) {
        this.resourcePackManager = resourcePackManager;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1142 method_1538() {
        return musicTracker;
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Closes the open screen, if any, and opens the new one at 480 by 270. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 480, 270);
    }

    /** Runs the sound manager's reload and every registered listener over the enabled packs. */
    public CompletableFuture<Void> method_1521() {
        class_3300 manager = new class_3300(resourcePackManager.method_29211());
        List<class_3302> listeners = new ArrayList<>();
        listeners.add(soundManager);
        listeners.addAll(ResourceManagerHelper.get(class_3264.field_14188).listeners());
        class_3302.class_4045 synchronizer = new class_3302.class_4045() {
            @Override
            public <T> CompletableFuture<T> method_18352(T prepared) {
                return CompletableFuture.completedFuture(prepared);
            }
        };
        return CompletableFuture.allOf(listeners.stream()
                .map(listener -> listener.method_25931(synchronizer, manager, null, null, Runnable::run, Runnable::run))
                .toArray(CompletableFuture[]::new));
    }
}
