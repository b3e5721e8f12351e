/*
 * Persists the world's RegionManager as one saved entry under the key "musicregions". get asks the
 * world's state manager for that entry, passing fromNbt to rebuild a saved copy and the
 * constructor to make a fresh one. method_75 writes each region's color, chunks, music, last
 * played track and priority under its name in a "regions" compound, stamped as version 2. fromNbt
 * reads that layout back and switches on version for the chunk format. Code that edits regions
 * through getRegionManager calls markDirtyState afterwards, as MusicRegions.addChunk and
 * removeChunk do.
 */
package com.quatazo.musicregions;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2503;
import net.minecraft.class_2519;
import net.minecraft.class_26;
import net.minecraft.class_3218;

public class MusicRegionState extends class_18 {

    private final RegionManager regionManager = new RegionManager();

    public static MusicRegionState fromNbt(class_2487 nbt) {

        // Saves without a version field count as version 1, which uses the string chunk format
        // below.
        int version = nbt.method_10545("version") ? nbt.method_10550("version") : 1;

        MusicRegionState state = new MusicRegionState();

        class_2487 regionsNBT = nbt.method_10562("regions");

        for (String regionName : regionsNBT.method_10541()) {

            // createRegion skips names it already holds, and the keys of a compound are unique, so
            // the lookup on the next line always finds the region for this key.
            state.regionManager.createRegion(regionName);

            Region region = state.regionManager.getRegions().get(regionName);

            class_2487 regionTag = regionsNBT.method_10562(regionName);

            if (regionTag.method_10545("color")) {
                region.setColor(regionTag.method_10550("color"));
            }

            //load music
            if (regionTag.method_10545("music")) {

                class_2499 musicList =
                    regionTag.method_10554("music", 8);

                for (int i = 0; i < musicList.size(); i++) {
                    region.addMusic(musicList.method_10608(i));
                }

                // The last played track is read only when a music list is present; otherwise the
                // region keeps its default.
                region.setLastPlayedMusic(regionTag.method_10558("lastPlayedMusic"));
            }

            region.setPriority(regionTag.method_10550("priority"));

            if (version >= 2) {

                class_2499 chunks =
                    regionTag.method_10554("chunks", 4); // 4 = LongTag

                for (int i = 0; i < chunks.size(); i++) {

                    // Each entry is one packed long, with x in the high 32 bits and z in the low
                    // 32 bits, as Region.packChunk builds it.
                    region.addChunk(((class_2503) chunks.method_10534(i)).method_10699());
                }

            } else {

                // older saves store chunks as "x,z" strings
                class_2499 chunks =
                    regionTag.method_10554("chunks", 8);

                for (int i = 0; i < chunks.size(); i++) {

                    // For "3,-5" this gives x 3 and z -5, packed into the same long a version 2
                    // save holds. An entry without a comma or with a non-number throws, and the
                    // exception ends the whole load.
                    String[] split =
                        chunks.method_10608(i).split(",");

                    int x = Integer.parseInt(split[0]);
                    int z = Integer.parseInt(split[1]);

                    region.addChunk(Region.packChunk(x, z));
                }
            }
        }

        return state;
    }

    public static MusicRegionState get(class_3218 world) {

        class_26 manager =
            world.method_17983();

        return manager.method_17924(
            MusicRegionState::fromNbt,
            MusicRegionState::new,
            "musicregions"
        );
    }

    public RegionManager getRegionManager() {
        return regionManager;
    }

    @Override
	public class_2487 method_75(class_2487 nbt) {

        // Always writes version 2, so a save read in the old string format is stored in the long
        // format the next time it is written.
        nbt.method_10569("version", 2);

        class_2487 regionsNBT = new class_2487();

        for (Region region : regionManager.getRegions().values()) {

            class_2487 regionNBT = new class_2487();
            regionNBT.method_10569("color", region.getColor());

            class_2499 chunks = new class_2499();

            for (long chunk : region.getChunks()) {

                chunks.add(class_2503.method_23251(chunk));
            }

            class_2499 musicList = new class_2499();

            for (String music : region.getMusicTracks()) {

                musicList.add(class_2519.method_23256(music));
            }

            regionNBT.method_10566("chunks", chunks);
            regionNBT.method_10566("music", musicList);

            regionNBT.method_10582(
                "lastPlayedMusic",
                region.getLastPlayedMusic()
            );

            regionNBT.method_10569("priority", region.getPriority());

            // Regions are keyed by name, which is the key fromNbt later passes to createRegion.
            regionsNBT.method_10566(region.getName(), regionNBT);
        }

        nbt.method_10566("regions", regionsNBT);

        return nbt;
    }

    public void markDirtyState() {
        this.method_80();
    }

}
