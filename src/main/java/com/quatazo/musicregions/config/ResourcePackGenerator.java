/*
 * Rebuilds the generated pack in order: it deletes any earlier pack, makes sure the music and
 * sounds folders exist, and writes pack.mcmeta. It then copies each .ogg file from the music
 * folder into the pack's sounds folder under its normalized id and adds a matching sounds.json
 * entry. The file copy and the sound name both come from MusicTrackId.fromFileName, so they share
 * one id. Any I/O failure is printed and stops the rest of the rebuild, which can leave the pack
 * partly written.
 */
package com.quatazo.musicregions.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Rebuilds config/musicregions/generated_pack from the .ogg files in config/musicregions/music, one
 * streamed sound event per track under the musicregions namespace.
 */
public class ResourcePackGenerator {

    /**
     * One shared pretty-printing Gson writes both pack.mcmeta and sounds.json indented.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void generate() {
        Path configFolder = FabricLoader.getInstance().getConfigDir().resolve("musicregions");
        Path musicFolder = configFolder.resolve("music");
        Path pack = configFolder.resolve("generated_pack");
        Path assets = pack.resolve("assets").resolve("musicregions");

        try {

            // The pack is rebuilt from scratch, so tracks removed from the music folder disappear.
            if (Files.exists(pack)) {
                // Files.walk lists a directory before its contents, so reverse order deletes
                // children first; Files.delete fails on a non-empty directory.
                try (Stream<Path> old = Files.walk(pack)) {
                    for (Path path : old.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(path);
                    }
                }
            }

            // The music folder is made if missing, so newDirectoryStream below does not fail on a
            // fresh config folder.
            Files.createDirectories(musicFolder);
            Files.createDirectories(assets.resolve("sounds"));

            JsonObject meta = new JsonObject();
            meta.addProperty("pack_format", 15);
            meta.addProperty("description", "Music Regions External Music");
            JsonObject mcmeta = new JsonObject();
            mcmeta.add("pack", meta);
            Files.writeString(pack.resolve("pack.mcmeta"), GSON.toJson(mcmeta));

            JsonObject soundsJson = new JsonObject();

            // Keeps regular files whose name ends in .ogg in any case: "Battle 1.OGG" passes, and
            // a folder named x.ogg does not.
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(musicFolder, path ->
                    Files.isRegularFile(path) &&
                            path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".ogg"))) {

                for (Path file : stream) {

                    String id = MusicTrackId.fromFileName(file.getFileName().toString());

                    // "Zed.OGG" and "zed.ogg" both map to zed, so they share one target;
                    // REPLACE_EXISTING lets whichever file is listed later overwrite, and
                    // soundsJson.add replaces the earlier entry under the same key.
                    Files.copy(file, assets.resolve("sounds").resolve(id + ".ogg"), StandardCopyOption.REPLACE_EXISTING);

                    JsonObject sound = new JsonObject();
                    sound.addProperty("name", "musicregions:" + id);
                    sound.addProperty("stream", true);
                    JsonArray sounds = new JsonArray();
                    sounds.add(sound);
                    JsonObject event = new JsonObject();
                    event.add("sounds", sounds);
                    soundsJson.add(id, event);
                }
            }

            Files.writeString(assets.resolve("sounds.json"), GSON.toJson(soundsJson));

        } catch (IOException e) {

            e.printStackTrace();

        }
    }
}
