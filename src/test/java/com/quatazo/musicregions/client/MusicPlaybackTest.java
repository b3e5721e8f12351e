/*
 * Copies three test tracks into the music folder and starts a game on a world with forest, meadow
 * and cave regions. The tests then watch the client's sound engine tick by tick. playing() turns
 * the engine's playing map into track id → volume, so tests compare volumes across ticks to see
 * fades. Before each test the player leaves every region and all chronicle events end, and ticks
 * run until nothing plays, so no sound carries into the next test.
 */
package com.quatazo.musicregions.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatazo.musicregions.Game;
import com.quatazo.musicregions.MusicList;
import com.quatazo.musicregions.MusicNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1113;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Music found in the config folder plays in the game stand-in. */
class MusicPlaybackTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("world/data"));
        // forest at chunk 2, -2 has two tracks, and meadow at 10, 10 shares forest_theme. The
        // tests expect cave's packed value 0 to be chunk 0, 0. No entry has a priority or color
        // key.
        Files.writeString(dir.resolve("world/data/musicregions.dat"), "{\"version\": 2, \"regions\": {"
                + "\"forest\": {\"chunks\": [" + com.quatazo.musicregions.Region.packChunk(2, -2)
                + "], \"music\": [\"forest_theme\", \"forest_night\"]},"
                + "\"meadow\": {\"chunks\": [" + com.quatazo.musicregions.Region.packChunk(10, 10) + "], \"music\": [\"forest_theme\"]},"
                + "\"cave\": {\"chunks\": [0], \"music\": [\"cave\"]}}}");
        // "Forest Theme.OGG" is expected to be listed as forest_theme.
        game = Game.start(dir, "Forest Theme.OGG", "forest_night.ogg", "cave.ogg");
    }

    /** Leaves every region and event, and waits until nothing plays. */
    @BeforeEach
    void silence() throws Exception {
        game.run("tp 500 500", "chronicle end any");
        // Ticks until silence, at most 3000, then requires it, so a stuck sound fails here rather
        // than in the next test.
        for (int i = 0; i < 3000 && !playing().isEmpty(); i++) game.run("tick");
        assertEquals(Map.of(), playing());
    }

    /** Volume by track id of each sound playing. */
    static Map<String, Float> playing() {
        Map<String, Float> sounds = new HashMap<>();
        for (class_1113 sound : game.main.client.method_1483().playing.keySet()) {
            sounds.put(sound.method_4775().method_12832(), sound.method_4781());
        }
        return sounds;
    }

    @Test
    void startListsTheMusicOfTheConfigFolder() throws Exception {
        assertTrue(game.main.startLog.contains("[Music Regions] External music provider added."));
        assertTrue(game.main.startLog.contains("[Music Regions] Found music: forest_theme"));
        assertTrue(MusicList.getAll().containsAll(List.of("forest_theme", "forest_night", "cave")));
        assertTrue(game.chat("/music listmusic").containsAll(List.of("Available Music:", "- forest_theme", "- cave")));
    }

    @Test
    void reloadFindsNewFiles() throws Exception {
        Files.copy(Game.track("cave.ogg"), dir.resolve("config/musicregions/music/New Song.ogg"));
        // A file added after start is not listed until a reload; "New Song.ogg" then appears as
        // new_song.
        assertFalse(game.chat("/music listmusic").contains("- new_song"));
        assertEquals(List.of("Music library reload requested."), game.chat("/music reload"));
        assertTrue(game.chat("/music listmusic").contains("- new_song"));
        assertTrue(ConfigMusicLoader.exists("new_song"));
    }

    @Test
    void regionMusicFadesInCrossFadesAndFadesOut() throws Exception {
        // Block 160, 160 is chunk 10, 10, meadow, whose only track is forest_theme; its volume
        // should grow over 20 ticks.
        game.run("tp 160 160", "tick");
        float start = playing().get("forest_theme");
        assertTrue(game.run("tick 20", "status").contains("[status] sound musicregions:forest_theme music"));
        assertTrue(game.run("status").contains("[status] vanilla music off"));
        float loud = playing().get("forest_theme");
        assertTrue(loud > start);

        // Block 0, 0 is chunk 0, 0, cave. forest_theme should lose volume while cave gains, and be
        // gone within 120 ticks.
        game.run("tp 0 0", "tick");
        float cave = playing().get("cave");
        game.run("tick 20");
        assertTrue(playing().get("forest_theme") < loud);
        assertTrue(playing().get("cave") > cave);
        game.run("tick 100");
        assertFalse(playing().containsKey("forest_theme"));

        // After 30 ticks back in meadow, 500, 500 is outside every region, and forest_theme is
        // measured to fall and end.
        game.run("tp 160 160", "tick 30", "tp 500 500", "tick 20");
        float leaving = playing().get("forest_theme");
        game.run("tick 10");
        assertTrue(playing().get("forest_theme") < leaving);
        game.run("tick 100");
        assertFalse(playing().containsKey("forest_theme"));
    }

    @Test
    void finishedTrackIsFollowedAfter20To80Seconds() throws Exception {
        // The cave track should end within 41 ticks. The silence after it should last 400 to 1600
        // ticks, which at 20 ticks a second is the 20 to 80 seconds of the name.
        game.run("tp 0 0", "tick");
        int ticks = 0;
        while (playing().containsKey("cave")) {
            game.run("tick");
            assertTrue(++ticks <= 41);
        }
        int silent = 0;
        while (!playing().containsKey("cave")) {
            game.run("tick");
            assertTrue(++silent <= 1600);
        }
        assertTrue(silent >= 400);
    }

    @Test
    void chronicleEventMusicReplacesRegionMusicUntilItEnds() throws Exception {
        game.run("tp 0 0", "tick 5");
        assertTrue(playing().containsKey("cave"));
        // Block 40, -20 is chunk 2, -2, forest. While festival runs, only its track plays for 300
        // ticks and forest's own forest_night never starts.
        game.run("chronicle start festival true forest_theme", "tick 5", "tp 40 -20", "tick 100");
        assertEquals(Collections.singleton("forest_theme"), playing().keySet());
        for (int i = 0; i < 300; i++) {
            game.run("tick");
            assertFalse(playing().containsKey("forest_night"));
        }
        game.run("chronicle end festival", "tick");
        // Once the event ends, one of forest's two tracks plays again.
        assertTrue(playing().keySet().stream().anyMatch(id -> id.startsWith("forest")));
    }

    @Test
    void modEventMusicPlaysTheFirstTrackAndStopFadesIt() throws Exception {
        // Only the first listed track plays, and the stop fades it out within 20 ticks.
        MusicNetwork.sendEventMusicStart(game.main.player, List.of("forest_night", "cave"), false);
        game.run("tick 5");
        assertEquals(Collections.singleton("forest_night"), playing().keySet());
        MusicNetwork.sendEventMusicStop(game.main.player);
        game.run("tick 20");
        assertEquals(Map.of(), playing());

        // A stop after the event track has ended cancels the region music's pending restart.
        game.run("tp 0 0", "tick");
        MusicNetwork.sendEventMusicStart(game.main.player, List.of("cave"), false);
        game.run("tick 60");
        MusicNetwork.sendEventMusicStop(game.main.player);
        // 1600 ticks is the longest gap allowed before a follow-up above, so any pending restart
        // would show here.
        for (int i = 0; i < 1600; i++) {
            game.run("tick");
            assertEquals(Map.of(), playing());
        }
    }

    @Test
    void debugShowsWhatTheClientCacheHolds() throws Exception {
        // Block 40, -20 is chunk 2, -2, forest; its priority is 0 because the save has none, and
        // either of its tracks may be shown.
        List<String> lines = game.chat("tp 40 -20", "/music debug");
        assertEquals(List.of("----- Music Debug -----", "Chunk: 2, -2", "Region: forest", "Priority: 0"), lines.subList(0, 4));
        assertTrue(List.of("Music: forest_theme", "Music: forest_night").contains(lines.get(4)));
        assertTrue(lines.get(5).startsWith("Playing: "));
    }

    @Test
    void getMusicNeverRepeatsTheLastTrackOfTwoOrMore() {
        // A region with no tracks answers none. With two tracks, each call must differ from the
        // one before, on both the client and the server Region classes.
        Region client = new Region("client");
        com.quatazo.musicregions.Region server = new com.quatazo.musicregions.Region("server");
        assertEquals("none", client.getMusic());
        assertEquals("none", server.getMusic());
        for (String track : List.of("a", "b")) {
            client.addMusic(track);
            server.addMusic(track);
        }
        String lastClient = client.getMusic();
        String lastServer = server.getMusic();
        for (int i = 0; i < 100; i++) {
            // The old value is passed first and the assignment then stores the new one, so each
            // round compares the previous pick with the next.
            assertNotEquals(lastClient, lastClient = client.getMusic());
            assertNotEquals(lastServer, lastServer = server.getMusic());
        }
    }

    @Test
    void scannerKeepsOnlyThisModsSoundsWithoutFolderOrExtension() throws Exception {
        Path pack = dir.resolve("config/musicregions/generated_pack/assets");
        Files.createDirectories(pack.resolve("musicregions/sounds/boss"));
        Files.createDirectories(pack.resolve("other/sounds"));
        Files.copy(Game.track("cave.ogg"), pack.resolve("musicregions/sounds/boss/theme.ogg"));
        Files.copy(Game.track("cave.ogg"), pack.resolve("other/sounds/foreign.ogg"));
        // The future from method_1521 is joined so the scan has finished before the list is read.
        game.main.client.method_1521().join();
        assertTrue(MusicList.getAll().contains("boss/theme"));
        // A sound in another namespace is left out, no id keeps .ogg, and the subfolder stays in
        // the id as boss/theme.
        assertTrue(MusicList.getAll().stream().noneMatch(name -> name.contains("foreign") || name.endsWith(".ogg")));
    }

    @Test
    void loaderTakesAnyCaseOfOggSortsAndDropsDuplicates() throws Exception {
        Path music = dir.resolve("config/musicregions/music");
        // Zed.OGG and zed.ogg both give zed, which must appear once in a sorted list; notes.txt is
        // skipped because it is not .ogg.
        Files.copy(Game.track("cave.ogg"), music.resolve("Zed.OGG"));
        Files.copy(Game.track("cave.ogg"), music.resolve("zed.ogg"));
        Files.writeString(music.resolve("notes.txt"), "not music");
        ConfigMusicLoader.load();
        List<String> available = ConfigMusicLoader.getAvailable();
        assertEquals(1, Collections.frequency(available, "zed"));
        assertEquals(available.stream().sorted().toList(), available);
        assertTrue(available.contains("forest_theme") && !available.contains("notes"));
    }
}
