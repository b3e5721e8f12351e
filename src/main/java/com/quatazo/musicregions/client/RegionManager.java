/*
 * Finds the region whose chunk set contains a given chunk. It packs the coordinates with the
 * shared Region.packChunk and checks each region in list order.
 */
package com.quatazo.musicregions.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RegionManager {

    private static final List<Region> regions =
            new ArrayList<>();

    /**
     * Returns the first match in list order, so overlapping regions resolve by insertion order.
     * Returns null when no region contains the chunk.
     */
    public static Region getRegion(int chunkX, int chunkZ) {

        long packed =
                com.quatazo.musicregions.Region.packChunk(
                        chunkX,
                        chunkZ
                );

        for (Region region : regions) {

            if (!region.containsChunk(packed))
                continue;

            return region;
        }

        return null;
    }
}
