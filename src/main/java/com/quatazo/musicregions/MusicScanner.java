/*
 * Reload listener that, on each resource reload, collects the .ogg sounds in the musicregions
 * namespace and swaps them into MusicList. The scan runs on the prepare executor, and its result
 * passes through the reload synchronizer. MusicList.replaceAll runs only after that, on the apply
 * executor.
 */
package com.quatazo.musicregions;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

public class MusicScanner
implements IdentifiableResourceReloadListener {

    @Override
    public class_2960 getFabricId() {

        return new class_2960(
                "musicregions",
                "music_scanner"
        );
    }

	@Override
public CompletableFuture<Void> method_25931(
        class_3302.class_4045 synchronizer,
        class_3300 manager,
        class_3695 prepareProfiler,
        class_3695 applyProfiler,
        Executor prepareExecutor,
        Executor applyExecutor) {

    CompletableFuture<ArrayList<String>> scan =
        CompletableFuture.supplyAsync(() -> {

            ArrayList<String> foundMusic =
                    new ArrayList<>();

            manager.method_14488(
                    "sounds",
                    id -> id.method_12832().endsWith(".ogg")
            ).keySet().forEach(id -> {

                // Sounds from other namespaces are skipped, so only this mod's tracks reach
                // MusicList.
                if (!id.method_12836().equals("musicregions")) {
                    return;
                }

                // Strips the leading "sounds/" and the ".ogg" extension, so sounds/town/day.ogg
                // becomes town/day. The path is expected to begin with "sounds/", the folder
                // searched above.
                String name =
                        id.method_12832()
                                .substring("sounds/".length(), id.method_12832().length() - ".ogg".length());

                foundMusic.add(name);
            });

            return foundMusic;

        }, prepareExecutor);

    // Routing the list through the synchronizer before the apply step keeps MusicList unchanged
    // until the reload reaches its apply stage.
    return scan.thenCompose(foundMusic ->
            synchronizer.method_18352(foundMusic)
                    .thenAcceptAsync(prepared -> {

                        System.out.println(
                                "[Music Regions] Scanner found: " +
                                        prepared
                        );

                        MusicList.replaceAll(prepared);

                    }, applyExecutor)
    );
}
}
