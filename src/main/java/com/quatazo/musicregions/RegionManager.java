/*
 * Holds the regions by name plus an optional selected region, and answers which region owns a
 * chunk. getRegionAtChunk scans every region and keeps the one with the highest priority among
 * those that contain the chunk.
 */
package com.quatazo.musicregions;

import java.util.HashMap;
import java.util.Map;

public class RegionManager {

    private final Map<String, Region> regions =
        new HashMap<>();

    private Region selectedRegion = null;

    public boolean selectRegion(String name) {

        Region region = regions.get(name);

        if (region == null) return false;

        selectedRegion = region;

        return true;
    }

    public Region getSelectedRegion() {
        return selectedRegion;
    }

    public void createRegion(String name) {

        // An existing name keeps its region and that region's data; createRegion never replaces
        // it.
        if (regions.containsKey(name)) return;

        regions.put(name, new Region(name));
    }

    public void removeRegion(String name) {

        regions.remove(name);
    }

    public Map<String, Region> getRegions() {
        return regions;
    }

    public Region getRegionAtChunk(int x, int z) {

        Region highest = null;

        for (Region region : regions.values()) {

            if (region.containsChunk(x, z)) {

                // The comparison is strictly greater, so on equal priority the region met first
                // wins, and the map's iteration order decides which one that is.
                if (highest == null ||
                        region.getPriority() > highest.getPriority()) {

                    highest = region;
                }
            }
        }

        return highest;
    }
}
