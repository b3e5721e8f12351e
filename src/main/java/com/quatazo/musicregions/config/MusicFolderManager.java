/*
 * Sets up the user-facing music directory under the Fabric config folder and keeps its path for
 * later lookups. The static field stays null until initialize runs, so getMusicFolder returns null
 * before then. initialize also writes a README next to the music folder that explains where .ogg
 * files go.
 */
package com.quatazo.musicregions.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class MusicFolderManager {

    private static Path musicFolder;

    public static void initialize() {
        Path configFolder = FabricLoader.getInstance().getConfigDir().resolve("musicregions");

        // Assigned before the try, so getMusicFolder returns this path even if creating the folder
        // fails.
        musicFolder = configFolder.resolve("music");

        try {

            // Also creates config/musicregions, and does nothing if the folders already exist.
            Files.createDirectories(musicFolder);

            Path readme = configFolder.resolve("README.txt");

            // The README is written only when absent, so a user-edited copy is never overwritten
            // on later starts.
            if (!Files.exists(readme)) {

                Files.writeString(readme,
                        """
                        Music Regions

                        Place your .ogg music files inside:

                        config/musicregions/music/

                        Example:

                        battle1.ogg
                        battle2.ogg
                        greek1.ogg
                        greek2.ogg

                        Chronicle event JSONs can reference these files like:

                        "musicTracks": [
                          "battle1",
                          "battle2"
                        ]
                        """
                );

            }

        } catch (IOException e) {

            // I/O errors are only printed; the method returns normally, and a failed folder
            // creation skips the README step.
            e.printStackTrace();

        }
    }

    public static Path getMusicFolder() {
        return musicFolder;
    }
}
