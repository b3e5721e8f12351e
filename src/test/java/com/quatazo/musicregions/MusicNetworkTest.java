/*
 * Starts a game on a world whose saved data has a region big with 4500 chunks and an empty region.
 * The tests check what reaches the client caches over MusicNetwork's channels, the client's edit
 * packets going back, and the static calls on MusicRegions. Client and server run in one process,
 * so a send on a channel runs the other side's receiver and the caches can be inspected right
 * after. Each test ends at op level 4, undoing the op 1 of the permission test.
 */
package com.quatazo.musicregions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatazo.musicregions.client.ClientChunkCache;
import com.quatazo.musicregions.client.ClientMusicNetwork;
import com.quatazo.musicregions.client.ClientRegionCache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The join sync, the client's edits and the calls for other mods. */
class MusicNetworkTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        StringJoiner chunks = new StringJoiner(",");
        // Chunks i, -i for i from 0 to 4499 are packed to longs, the form a version-2 save holds;
        // the test expects 4500 chunks, which is 2000 + 2000 + 500, so the sync must split them.
        for (int i = 0; i < 4500; i++) chunks.add(Long.toString(Region.packChunk(i, -i)));
        Files.createDirectories(dir.resolve("world/data"));
        // empty gives the edge case of a region with no chunks and no tracks, and has no priority
        // or color key.
        Files.writeString(dir.resolve("world/data/musicregions.dat"), "{\"version\": 2, \"regions\": {"
                + "\"big\": {\"chunks\": [" + chunks + "], \"music\": [\"wind\"], \"priority\": 2, \"color\": 65280},"
                + "\"empty\": {\"chunks\": [], \"music\": []}}}");
        game = Game.start(dir);
    }

    @AfterEach
    void op() throws Exception {
        game.run("op 4");
    }

    @Test
    void joinSyncFillsTheClientCaches() {
        com.quatazo.musicregions.client.Region big = ClientRegionCache.getRegions().get("big");
        assertEquals(4500, big.getChunks().size());
        assertEquals(List.of("wind"), big.getMusicTracks());
        assertEquals(2, big.getPriority());
        assertEquals(0x00FF00, big.getColor());
        // Chunk 4499, -4499 is the last one written, so this lookup checks that the end of the
        // list arrived.
        assertEquals(big, ClientChunkCache.getRegion(4499, -4499));
        assertTrue(ClientRegionCache.getRegions().containsKey("empty"));
    }

    @Test
    void regionsAreSentInPartsOf2000WithTheInfoInTheFirstOnly() {
        List<String> parts = new ArrayList<>();
        // The installed client receiver is taken off and wrapped. The wrapper reads a copy of each
        // part so the original buffer is still unread when the real receiver runs and fills the
        // cache.
        ClientPlayNetworking.PlayChannelHandler receiver = ClientPlayNetworking.unregisterGlobalReceiver(MusicNetwork.REGION_SYNC_PART);
        ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.REGION_SYNC_PART, (client, handler, buf, sender) -> {
            class_2540 copy = buf.copy();
            String name = copy.method_19772();
            int count = copy.readInt();
            // The chunk longs are skipped only to reach the boolean that follows them.
            for (int i = 0; i < count; i++) copy.readLong();
            parts.add(name + " " + count + " " + copy.readBoolean());
            receiver.receive(client, handler, buf, sender);
        });
        // finally restores the original receiver even if sending throws, so later syncs still
        // reach the cache.
        try {
            MusicNetwork.sendRegions(game.main.player);
        } finally {
            ClientPlayNetworking.unregisterGlobalReceiver(MusicNetwork.REGION_SYNC_PART);
            ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.REGION_SYNC_PART, receiver);
        }
        // Parts may arrive in any order, so sorting gives a fixed list: big in parts of 2000, 2000
        // and 500 with true on one part only, and empty as one part of 0 chunks.
        parts.sort(null);
        assertEquals(List.of("big 2000 false", "big 2000 true", "big 500 false", "empty 0 true"), parts);
        // The cache still holds all 4500 chunks after every part, so parts add to the region
        // rather than replace it.
        assertEquals(4500, ClientRegionCache.getRegions().get("big").getChunks().size());
    }

    @Test
    void clientRefusesAPartWithMoreChunksThanBytes() {
        // The part claims 3 chunks but holds two longs and a boolean: after the count 17 bytes
        // remain and 24 are needed, so reading the third long runs past the end.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814("forged");
        buf.writeInt(3);
        buf.writeLong(1);
        buf.writeLong(2);
        buf.writeBoolean(false);
        assertThrows(IndexOutOfBoundsException.class,
                () -> ServerPlayNetworking.send(game.main.player, MusicNetwork.REGION_SYNC_PART, buf));
        // Nothing from the refused part reaches the cache.
        assertFalse(ClientRegionCache.getRegions().containsKey("forged"));
    }

    @Test
    void clientEditsChangeTheSavedStateAndComeBack() throws Exception {
        // Each client send runs the server receiver at once, which is expected to change the saved
        // state and send the change back to the client cache.
        ClientMusicNetwork.sendCreateRegion("edit");
        ClientMusicNetwork.sendAddMusic("edit", "rain");
        ClientMusicNetwork.sendColor("edit", 0x123456);
        ClientMusicNetwork.sendPriority("edit", 6);
        // The chunk packets carry only x and z, so the region they change is the one selected
        // here.
        game.run("/music select edit", "tp 16 16");
        chunkEdit(MusicNetwork.PAINT_CHUNK, 7, 8);
        chunkEdit(MusicNetwork.PAINT_CHUNK, 9, 9);
        chunkEdit(MusicNetwork.REMOVE_CHUNK, 9, 9);
        // 3, -3 is also one of big's chunks (i = 3), so after it is painted into edit and removed,
        // the client chunk cache must point back to big.
        chunkEdit(MusicNetwork.PAINT_CHUNK, 3, -3);
        chunkEdit(MusicNetwork.REMOVE_CHUNK, 3, -3);

        Region server = game.regions().getRegions().get("edit");
        com.quatazo.musicregions.client.Region client = ClientRegionCache.getRegions().get("edit");
        assertEquals(List.of("rain"), server.getMusicTracks());
        assertEquals(List.of("rain"), client.getMusicTracks());
        assertEquals(0x123456, client.getColor());
        assertEquals(6, client.getPriority());
        assertTrue(server.containsChunk(7, 8) && client.containsChunk(7, 8));
        assertFalse(server.containsChunk(9, 9) || client.containsChunk(9, 9));
        assertEquals(ClientRegionCache.getRegions().get("big"), ClientChunkCache.getRegion(3, -3));
        assertTrue(MusicRegionState.get(game.main.server.world).method_79());

        ClientMusicNetwork.sendRemoveMusic("edit", "rain");
        assertEquals(List.of(), ClientRegionCache.getRegions().get("edit").getMusicTracks());
        ClientMusicNetwork.sendRemoveRegion("edit");
        assertFalse(game.regions().getRegions().containsKey("edit"));
        assertFalse(ClientRegionCache.getRegions().containsKey("edit"));
    }

    @Test
    void everyEditIsDroppedBelowOpLevel2() throws Exception {
        // guarded is set up at op 4 with rain and chunk 0, 0, then the level drops to 1 before
        // every kind of edit is sent.
        game.run("/music create guarded", "/music select guarded", "/music addmusic rain", "tp 0 0", "/music paint", "op 1");
        ClientMusicNetwork.sendCreateRegion("sneaky");
        ClientMusicNetwork.sendAddMusic("guarded", "wind");
        ClientMusicNetwork.sendRemoveMusic("guarded", "rain");
        ClientMusicNetwork.sendColor("guarded", 0);
        ClientMusicNetwork.sendPriority("guarded", 9);
        chunkEdit(MusicNetwork.PAINT_CHUNK, 5, 5);
        chunkEdit(MusicNetwork.REMOVE_CHUNK, 0, 0);
        ClientMusicNetwork.sendRemoveRegion("guarded");

        // Every value is still the one from before op 1: only rain, colour 0xFFFFFF and priority 0
        // by default, chunk 0, 0 kept, and 5, 5 never painted.
        assertFalse(game.regions().getRegions().containsKey("sneaky"));
        Region guarded = game.regions().getRegions().get("guarded");
        assertEquals(List.of("rain"), guarded.getMusicTracks());
        assertEquals(0xFFFFFF, guarded.getColor());
        assertEquals(0, guarded.getPriority());
        assertTrue(guarded.containsChunk(0, 0));
        assertFalse(guarded.containsChunk(5, 5));
    }

    @Test
    void callsForOtherMods() {
        game.regions().createRegion("api");
        // addChunk on an unknown name adds nothing and does not create the region, as the check on
        // nope below shows.
        MusicRegions.addChunk(game.main.server.world, "api", 3, -4);
        MusicRegions.addChunk(game.main.server.world, "nope", 1, 1);
        assertTrue(game.regions().getRegions().get("api").containsChunk(3, -4));
        MusicRegions.removeChunk(game.main.server.world, "api", 3, -4);
        assertFalse(game.regions().getRegions().get("api").containsChunk(3, -4));
        assertFalse(game.regions().getRegions().containsKey("nope"));
        assertEquals(new class_2960("musicregions", "theme"), MusicRegions.id("theme"));
    }

    /**
     * Sends x then z as two ints, the same body for the paint and the remove channel.
     */
    private static void chunkEdit(class_2960 channel, int x, int z) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(x);
        buf.writeInt(z);
        ClientPlayNetworking.send(channel, buf);
    }
}
