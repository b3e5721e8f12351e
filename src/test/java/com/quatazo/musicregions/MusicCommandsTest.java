/*
 * Types /music commands as console lines on one game that every test shares. The game starts once
 * on a temp folder that already holds a README. Regions, selection and editor radius persist
 * between tests, so each test uses its own region names. After every test the player goes back to
 * op level 4 at 0 0, so a test that lowers the level or moves the player does not affect the next.
 */
package com.quatazo.musicregions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatazo.musicregions.client.RegionEditor;
import com.quatazo.musicregions.client.RegionManagerScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /music commands, typed on the console of one game. */
class MusicCommandsTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("config/musicregions"));
        // Written before start, so a test can check that startup leaves a file already in
        // config/musicregions untouched.
        Files.writeString(dir.resolve("config/musicregions/README.txt"), "my notes");
        game = Game.start(dir);
    }

    @AfterEach
    void op() throws Exception {
        // op 4 undoes the op 1 of the permission test, and tp 0 0 undoes the moves of the paint
        // test.
        game.run("op 4", "tp 0 0");
    }

    @Test
    void startMakesTheFoldersKeepsTheReadmeAndWritesThePack() throws Exception {
        assertTrue(Files.isDirectory(dir.resolve("config/musicregions/music")));
        assertEquals("my notes", Files.readString(dir.resolve("config/musicregions/README.txt")));
        assertTrue(Files.exists(dir.resolve("config/musicregions/generated_pack/pack.mcmeta")));
        assertTrue(game.main.startLog.contains("[Music Regions] External music provider added."));
    }

    @Test
    void musicAnswersAndIsUnknownBelowOpLevel2() throws Exception {
        assertEquals(List.of("Music Regions Mod"), game.chat("/music"));
        // At op level 1 the bare command and a subcommand both answer as unknown, and the create
        // is not carried out.
        assertEquals(List.of("Unknown or incomplete command", "Unknown or incomplete command"),
                game.chat("op 1", "/music", "/music create hidden"));
        assertFalse(game.regions().getRegions().containsKey("hidden"));
    }

    @Test
    void createListSelectAndInfo() throws Exception {
        assertEquals(List.of("Created region: lake", "Selected region: lake", "Region not found."),
                game.chat("/music create lake", "/music select lake", "/music select nope"));
        // After a create, method_79 of the world's MusicRegionState is expected to be true.
        assertTrue(MusicRegionState.get(game.main.server.world).method_79());
        assertTrue(game.chat("/music list").containsAll(List.of("Regions:", "- lake")));
        // A new region starts with no chunks or tracks, priority 0 and colour #FFFFFF.
        assertEquals(List.of("Region: lake", "Chunks painted: 0", "Music Tracks: []", "Priority: 0", "Color: #FFFFFF"),
                game.chat("/music info"));
    }

    @Test
    void tracksPriorityAndColourOfTheSelectedRegion() throws Exception {
        game.run("/music create hill", "/music select hill");
        // The colour takes six hex digits in any case and echoes them upper case, as ff8800 gives
        // #FF8800; a leading # is refused.
        assertEquals(List.of("Added music to hill: wind", "Added music to hill: rain", "Set priority for hill: 7",
                        "Set color for hill: #FF8800", "Invalid color. Use format: FFFFFF"),
                game.chat("/music addmusic wind", "/music addmusic rain", "/music priority 7",
                        "/music color ff8800", "/music color #00FF00"));
        // tab asks for completions of the partial line; removemusic suggests the selected region's
        // tracks in the order they were added.
        assertTrue(game.run("tab /music removemusic ").contains("[suggestion] wind\n[suggestion] rain"));
        assertEquals(List.of("Removed music from hill: wind"), game.chat("/music removemusic wind"));
        assertEquals(List.of("Region: hill", "Chunks painted: 0", "Music Tracks: [rain]", "Priority: 7", "Color: #FF8800"),
                game.chat("/music info"));
    }

    @Test
    void paintUnpaintAndInspectTakeThePlayersChunk() throws Exception {
        // Block -20, 40 is chunk -2, 2 by floor division by 16 (-1.25 floors to -2, 2.5 to 2).
        // high paints it with priority 5, then low paints the same chunk, and inspect reports
        // high.
        game.run("/music create low", "/music create high", "/music select high", "/music priority 5",
                "tp -20 40", "/music paint", "/music select low");
        assertEquals(List.of("Painted chunk: -2, 2", "Chunk: -2, 2", "Region: high"),
                game.chat("/music paint", "/music inspect"));
        assertTrue(game.regions().getRegions().get("low").containsChunk(-2, 2));
        assertEquals(List.of("Removed chunk: -2, 2"), game.chat("/music unpaint"));
        assertFalse(game.regions().getRegions().get("low").containsChunk(-2, 2));
        // Block 5, 5 lies in chunk 0, 0, which no test in this class paints.
        assertEquals(List.of("Chunk: 0, 0", "Region: None"), game.chat("tp 5 5", "/music inspect"));
    }

    @Test
    void radiusIsKeptAtZeroOrMore() throws Exception {
        // The reply echoes the value as typed, but the stored radius is clamped to 0.
        assertEquals(List.of("Editor radius set to: -4"), game.chat("/music radius -4"));
        assertEquals(0, EditorSettings.getRadius());
        game.run("/music radius 2");
        assertEquals(2, EditorSettings.getRadius());
    }

    @Test
    void editorAndManagerReachTheClient() throws Exception {
        // editor toggles, so the check compares against the state before, whatever an earlier test
        // left.
        boolean editor = RegionEditor.isEnabled();
        game.run("/music editor");
        assertEquals(!editor, RegionEditor.isEnabled());
        game.run("/music manager");
        // The client's field_1755 is expected to hold the manager screen; close shuts it for later
        // tests.
        assertInstanceOf(RegionManagerScreen.class, game.main.client.field_1755);
        game.run("close");
    }
}
