/*
 * Checks, against a temporary game folder, that external music becomes a generated resource pack
 * and that file names become track ids. The first test points the loader at that folder, copies
 * one bundled track under two names into the music folder, runs the generator, and reads back
 * pack.mcmeta, the copied sounds and sounds.json. It then deletes one source file and runs the
 * generator again, to see that the track's sound and its entry are gone while the other track
 * stays. The second test fixes how names are normalized.
 */
package com.quatazo.musicregions.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatazo.musicregions.Game;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MusicConfigTest {

    @Test
    void generateBuildsThePackFromTheMusicFolderAndDropsRemovedTracks(@TempDir Path dir) throws Exception {
        // Constructing the loader makes it the static instance, so any later config folder lookup
        // through it resolves to dir/config.
        new FabricLoader(dir);
        Path music = Files.createDirectories(dir.resolve("config/musicregions/music"));
        Files.copy(Game.track("cave.ogg"), music.resolve("Battle 1.OGG"));
        Files.copy(Game.track("cave.ogg"), music.resolve("calm.ogg"));
        Path pack = dir.resolve("config/musicregions/generated_pack");

        ResourcePackGenerator.generate();

        JsonObject meta = JsonParser.parseString(Files.readString(pack.resolve("pack.mcmeta"))).getAsJsonObject();
        assertEquals(15, meta.getAsJsonObject("pack").get("pack_format").getAsInt());
        assertEquals("Music Regions External Music", meta.getAsJsonObject("pack").get("description").getAsString());
        Path assets = pack.resolve("assets/musicregions");
        // Equal sizes show a byte copy under the track id: "Battle 1.OGG" is lower-cased, its
        // space becomes an underscore, and the extension is written as ".ogg".
        assertEquals(Files.size(music.resolve("Battle 1.OGG")), Files.size(assets.resolve("sounds/battle_1.ogg")));
        assertTrue(Files.exists(assets.resolve("sounds/calm.ogg")));
        JsonObject sound = JsonParser.parseString(Files.readString(assets.resolve("sounds.json"))).getAsJsonObject()
                .getAsJsonObject("battle_1").getAsJsonArray("sounds").get(0).getAsJsonObject();
        assertEquals("musicregions:battle_1", sound.get("name").getAsString());
        assertTrue(sound.get("stream").getAsBoolean());

        // The second run must remove sounds whose source file is gone and must keep the others.
        Files.delete(music.resolve("calm.ogg"));
        ResourcePackGenerator.generate();

        assertFalse(Files.exists(assets.resolve("sounds/calm.ogg")));
        assertFalse(Files.readString(assets.resolve("sounds.json")).contains("calm"));
        assertTrue(Files.exists(assets.resolve("sounds/battle_1.ogg")));
    }

    @Test
    void trackIdRules() {
        assertEquals("battle_1", MusicTrackId.fromFileName("Battle 1.OGG"));
        assertEquals("battle_1", MusicTrackId.fromFileName("battle_1.ogg"));
        assertEquals("boss/theme-2.x", MusicTrackId.normalize("boss/theme-2.x"));
        // é, the space and ! each become an underscore, so "Café Night!" gives "caf__night_",
        // while the slash, hyphen and dot in the line above are kept.
        assertEquals("caf__night_", MusicTrackId.normalize("Café Night!"));
        // Only the final .Ogg is stripped, whatever its case, and the inner ".ogg" stays, so the
        // result is "theme.ogg_mix".
        assertEquals("theme.ogg_mix", MusicTrackId.fromFileName("theme.ogg mix.Ogg"));
    }
}
