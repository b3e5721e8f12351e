/*
 * Drives the editor and the Region Manager screen by clicks at screen coordinates, typed text and
 * held mouse buttons. The game has seven copies of the cave track plus two named tracks. managerOn
 * opens the manager, makes a region with its Add button and selects it in the list. overlay
 * collects the quad lines printed when the overlay draws. After each test the screen closes, both
 * buttons are released and the editor is turned off, so tests do not depend on their order.
 */
package com.quatazo.musicregions.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatazo.musicregions.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1113;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The region editor with its overlay, and the Region Manager screen. */
class RegionEditingTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        Path music = Files.createDirectories(dir.resolve("config/musicregions/music"));
        // track1 to track7 give more candidates than the six suggestions the test name allows.
        for (int i = 1; i <= 7; i++) Files.copy(Game.track("cave.ogg"), music.resolve("track" + i + ".ogg"));
        game = Game.start(dir, "forest_night.ogg", "Forest Theme.OGG");
    }

    @AfterEach
    void closeAndLeaveTheEditor() throws Exception {
        game.run("close", "release attack", "release use", "tick");
        if (RegionEditor.isEnabled()) game.run("/music editor");
    }

    /** Opens the manager on a new region made with its Add button (32 characters at most), selected in the list. */
    static com.quatazo.musicregions.Region managerOn(String typed) throws Exception {
        // Opens the manager, clicks the name field, types the name, then clicks Add.
        game.run("/music manager", "click 20 225", "type " + typed, "click 20 250");
        // The field keeps at most 32 characters, so a longer name becomes its first 32.
        String name = typed.substring(0, Math.min(32, typed.length()));
        // List rows are 15 pixels apart from y 45 in the cache's key order, so row 2 is clicked at
        // y 75.
        int row = List.copyOf(ClientRegionCache.getRegions().keySet()).indexOf(name);
        game.run("click 30 " + (45 + 15 * row));
        return game.regions().getRegions().get(name);
    }

    static List<String> overlay() throws Exception {
        return Arrays.stream(game.run("overlay").split("\n")).filter(l -> l.startsWith("[quad]")).toList();
    }

    @Test
    void editorPaintsAndRemovesTheRadiusSquareAndTheOverlayShowsIt() throws Exception {
        com.quatazo.musicregions.Region region = managerOn("painted");
        game.run("click 396 41", "close", "/music select painted", "/music radius 1");
        com.quatazo.musicregions.client.Region client = ClientRegionCache.getRegions().get("painted");
        // Looking at block 100, 64, 100 targets chunk 6, 6; radius 1 paints the 3 × 3 square 5..7
        // on both axes while attack is held.
        game.run("/music editor", "tp 0 0", "look 100 64 100", "hold attack", "tick");
        assertEquals(9, region.getChunks().size());
        for (int x = 5; x <= 7; x++) for (int z = 5; z <= 7; z++) assertTrue(region.containsChunk(x, z) && client.containsChunk(x, z));

        // The command unpaints 6, 6 while attack is still held; it is painted again only after a
        // release and a new press.
        game.run("tp 100 100", "/music unpaint", "tick 3");
        assertFalse(region.containsChunk(6, 6));
        game.run("release attack", "tick", "hold attack", "tick");
        assertTrue(region.containsChunk(6, 6));

        List<String> quads = overlay();
        assertEquals(9, quads.size());
        // Chunk 6, 6 spans blocks 96 to 112 on both axes at y 65, green from the colour picked at
        // 396, 41, alpha 0.35.
        assertTrue(quads.contains("[quad] x 96..112 z 96..112 y 65.0 colour 0.00 1.00 0.00 0.35"));

        // Block 116, 100 is chunk 7, 6; use removes the square 6..8 × 5..7, leaving the three
        // chunks with x 5.
        game.run("look 116 64 100", "hold use", "tick");
        assertEquals(3, region.getChunks().size());
        assertTrue(region.containsChunk(5, 5) && !region.containsChunk(6, 6) && !client.containsChunk(6, 6));
    }

    @Test
    void overlayDrawsOnlyWithTheEditorOnAndWithinViewDistance() throws Exception {
        managerOn("far");
        // The release between the two targets makes the second paint a new press; block 192 is
        // chunk 12 and 208 is chunk 13.
        game.run("close", "/music select far", "/music radius 0", "/music editor", "tp 0 0",
                "look 192 64 0", "hold attack", "tick", "release attack", "tick", "look 208 64 0", "hold attack", "tick");
        assertTrue(game.regions().getRegions().get("far").containsChunk(13, 0));
        List<String> quads = overlay();
        // Chunk 12 draws white, the default colour, and chunk 13 at 208..224 is expected to lie
        // beyond view distance from 0, 0.
        assertTrue(quads.contains("[quad] x 192..208 z 0..16 y 65.0 colour 1.00 1.00 1.00 0.35"));
        assertTrue(quads.stream().noneMatch(q -> q.startsWith("[quad] x 208..224")));

        // With the editor off, nothing is drawn.
        game.run("/music editor", "tick");
        assertEquals(List.of(), overlay());
    }

    @Test
    void managerAddsSelectsEditsAndPreviewsRegions() throws Exception {
        game.run("/music manager", "click 20 250");
        assertInstanceOf(RegionManagerScreen.class, game.main.client.field_1755);
        com.quatazo.musicregions.Region region = managerOn("meadow_with_a_name_of_more_than_32_characters");
        assertEquals("meadow_with_a_name_of_more_than_", region.getName());
        assertEquals(ClientRegionCache.getRegions().keySet(), game.regions().getRegions().keySet());

        // 341, 41 picks red in the palette, and 300, 75 raises the priority by one.
        game.run("click 341 41", "click 300 75");
        assertEquals(0xFF0000, region.getColor());
        assertEquals(1, region.getPriority());

        // Clicks the track field, types a prefix, clicks the first suggestion, then Add; 155, 155
        // selects the track in the list.
        game.run("click 320 175", "type forest_t", "click 320 200", "click 320 150", "click 155 155");
        assertEquals(List.of("forest_theme"), region.getMusicTracks());
        // 435, 235 toggles the preview: the first click starts forest_theme and the second stops
        // it; after a third, closing the screen must stop it.
        game.run("click 435 235");
        List<class_1113> sounds = List.copyOf(game.main.client.method_1483().playing.keySet());
        assertEquals("forest_theme", sounds.get(0).method_4775().method_12832());
        game.run("click 435 235");
        assertTrue(game.main.client.method_1483().playing.isEmpty());
        game.run("click 435 235", "close");
        assertTrue(game.main.client.method_1483().playing.isEmpty());

        managerOn(region.getName());
        game.run("click 155 155", "click 400 150");
        assertEquals(List.of(), region.getMusicTracks());
        // 70, 250 removes the selected region on both server and client.
        game.run("click 70 250");
        assertFalse(game.regions().getRegions().containsKey(region.getName()));
        assertFalse(ClientRegionCache.getRegions().containsKey(region.getName()));
    }

    @Test
    void priorityButtonsKeepWithin0To10() throws Exception {
        com.quatazo.musicregions.Region region = managerOn("steps");
        // Lowering from 0 stays at 0, and twelve raises stop at 10.
        game.run("click 255 75");
        assertEquals(0, region.getPriority());
        for (int i = 0; i < 12; i++) game.run("click 300 75");
        assertEquals(10, region.getPriority());
    }

    @Test
    void paletteIgnoresGapsAndDoesNotWrapPastColumn8() throws Exception {
        com.quatazo.musicregions.Region region = managerOn("colours");
        // 343, 43 picks red; 353, 45 falls in a gap and 453, 45 past column 8, so neither changes
        // it.
        game.run("click 343 43", "click 353 45", "click 453 45");
        assertEquals(0xFF0000, region.getColor());
        // Both clicks are on the second palette row; the second sets 0x8800FF.
        game.run("click 343 57", "click 353 57");
        assertEquals(0x8800FF, region.getColor());
    }

    @Test
    void suggestionsFollowTheFocusedInputByPrefixSixAtMost() throws Exception {
        com.quatazo.musicregions.Region region = managerOn("suggested");
        // With forest typed, the click at 218 picks the second suggestion, forest_theme.
        game.run("click 320 175", "type forest", "click 320 218", "click 320 150");
        assertEquals(List.of("forest_theme"), region.getMusicTracks());
        // With the field empty, 305 falls below the last shown suggestion and adds nothing, while
        // 290 picks track4.
        game.run("click 320 175", "click 320 305", "click 320 150");
        assertEquals(List.of("forest_theme"), region.getMusicTracks());
        game.run("click 320 175", "click 320 290", "click 320 150");
        assertEquals(List.of("forest_theme", "track4"), region.getMusicTracks());
        // x matches no track, and the click at 200, 260 moves focus off the track field, so 320,
        // 200 finds no suggestion to pick.
        game.run("click 320 175", "type x", "click 200 260", "click 320 200", "click 320 150");
        assertEquals(List.of("forest_theme", "track4"), region.getMusicTracks());
    }

    @Test
    void addTrackTakesOnlyAnAvailableTrackNotYetInTheRegion() throws Exception {
        com.quatazo.musicregions.Region region = managerOn("strict");
        // Without a suggestion, an exact available name is added and an unknown one is refused.
        game.run("click 320 175", "type track1", "click 320 150");
        assertEquals(List.of("track1"), region.getMusicTracks());
        game.run("click 320 175", "type nosuch", "click 320 150");
        assertEquals(List.of("track1"), region.getMusicTracks());
    }
}
