/*
 * Builds a sorted, duplicate-free list of track ids from the .ogg files in the config folder
 * musicregions/music, creating that folder if it is missing. load replaces the list each time it
 * runs, and exists and getAvailable answer from whatever the last load left there.
 */
package com.quatazo.musicregions.client;

import com.quatazo.musicregions.config.MusicTrackId;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ConfigMusicLoader {

    private static final List<String> AVAILABLE = new ArrayList<>();

    public static void load() {

        // Cleared first so a reload drops tracks whose files were removed; if an IOException
        // follows, the list stays empty or holds only the names read before it.
        AVAILABLE.clear();

        Path folder = FabricLoader.getInstance()
                .getConfigDir()
                .resolve("musicregions")
                .resolve("music");

        try {
            Files.createDirectories(folder);

            // The filter keeps regular files whose names end in .ogg in any letter case, such as
            // Theme.OGG.
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(
                    folder,
                    path ->
                            Files.isRegularFile(path) &&
                                    path.getFileName().toString()
                                            .toLowerCase(Locale.ROOT)
                                            .endsWith(".ogg")
            )) {

                for (Path file : stream) {

                    String name = MusicTrackId.fromFileName(file.getFileName().toString());

                    // Two files that map to the same id are listed once.
                    if (!AVAILABLE.contains(name)) {
                        AVAILABLE.add(name);
                    }

                    System.out.println("[Music Regions] Found music: " + name);
                }

                // Directory order is not defined, so sorting gives callers a stable order.
                AVAILABLE.sort(Comparator.naturalOrder());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean exists(String id) {
        return AVAILABLE.contains(id);
    }

    public static List<String> getAvailable() {
        // Returns an unmodifiable snapshot, so callers cannot change the shared list and later
        // loads leave an already returned list as it was.
        return List.copyOf(AVAILABLE);
    }
}
