/*
 * Client-side lookup from a packed chunk key to the single region that owns that chunk. It is
 * filled from region sync packets and read by ChunkTracker and the debug command.
 */
package com.quatazo.musicregions.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientChunkCache {

    private static final Map<Long, Region> chunkRegions =
            new HashMap<>();

    // keeps the highest-priority region for each chunk
    public static void addChunk(long chunk, Region region) {

        Region existing =
            chunkRegions.get(chunk);

        // Only a strictly higher priority replaces an entry, so on a tie the region added first
        // keeps the chunk.
        if (existing == null ||
            region.getPriority() > existing.getPriority()) {

            chunkRegions.put(chunk, region);
        }
    }

    public static void clear() {
        chunkRegions.clear();
    }

    public static void addRegion(Region region) {

        for (long chunk : region.getChunks()) {

            addChunk(chunk, region);
        }
    }

    /**
     * Drops the entry no matter which region owns it; the REMOVE_CHUNK_CLIENT receiver then
     * re-adds any region still covering the chunk.
     */
    public static void removeChunk(long chunk) {

        chunkRegions.remove(chunk);
    }

    public static Region getRegion(int chunkX, int chunkZ) {

        return chunkRegions.get(
                Region.packChunk(chunkX, chunkZ)
        );
    }
}
