/*
 * Client-side store of synced regions by name. It is cleared on each REGION_SYNC and filled by the
 * receivers in ClientRegions; adding a region whose name is already present replaces the earlier
 * one.
 */
package com.quatazo.musicregions.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientRegionCache {

    private static final Map<String, Region> regions =
            new HashMap<>();

    public static void clear() {
        regions.clear();
    }

    public static void addRegion(Region region) {

        regions.put(
                region.getName(),
                region
        );
    }

    public static Map<String, Region> getRegions() {
        return regions;
    }
}
