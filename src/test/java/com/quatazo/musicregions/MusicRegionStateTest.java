/*
 * Starts a game on a world whose data file is a version-1 save, with no version key and chunks
 * written as "x,z" strings, and checks that it loads. It then edits a region, saves, and reads the
 * file back. The read goes through a fresh MusicRegionState built on a new world object for the
 * same folder.
 */
package com.quatazo.musicregions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Regions saved by one start come back in the next; version-1 saves still load. */
class MusicRegionStateTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("world/data"));
        Files.writeString(dir.resolve("world/data/musicregions.dat"), """
                {"regions": {"old": {"chunks": ["12,-3", "-1,0"], "music": ["wind"], "lastPlayedMusic": "wind",
                                     "priority": 4, "color": 255}}}""");
        game = Game.start(dir);
    }

    @Test
    void versionOneSaveLoadsChunksFromStrings() throws Exception {
        Region old = game.regions().getRegions().get("old");
        assertTrue(old.containsChunk(12, -3) && old.containsChunk(-1, 0));
        assertEquals(List.of("Selected region: old", "Region: old", "Chunks painted: 2", "Music Tracks: [wind]", "Priority: 4", "Color: #0000FF"),
                game.chat("/music select old", "/music info"));
    }

    @Test
    void savedRegionsComeBackInTheNextStart() throws Exception {
        game.run("/music create forest", "/music select forest", "/music addmusic rain", "/music priority 3",
                "/music color FF8800", "tp -40 20", "/music paint", "tp 40000000 -40000000", "/music paint", "save");
        // lastPlayedMusic is set outside any command, so the state is marked dirty by hand before
        // the second save writes it.
        game.regions().getRegions().get("forest").setLastPlayedMusic("rain");
        MusicRegionState.get(game.main.server.world).markDirtyState();
        game.run("save");

        // A new world object on the same folder makes the state read the file from disk instead of
        // the running game's state.
        Region loaded = MusicRegionState.get(new class_3218(dir.resolve("world"))).getRegionManager().getRegions().get("forest");
        assertEquals(2, loaded.getChunks().size());
        assertTrue(loaded.containsChunk(-3, 1) && loaded.containsChunk(2500000, -2500000));
        assertEquals(List.of("rain"), loaded.getMusicTracks());
        assertEquals("rain", loaded.getLastPlayedMusic());
        assertEquals(3, loaded.getPriority());
        assertEquals(0xFF8800, loaded.getColor());
        // The rewritten file carries version 2.
        assertTrue(Files.readString(dir.resolve("world/data/musicregions.dat")).contains("\"version\": 2"));
    }
}
