/*
 * Mod entry point. On initialization it wires up server events, sets up the music folder,
 * generates the resource pack, and registers the commands and network receivers. It also holds the
 * mod id with an id helper, plus two static helpers that edit a region's chunks in a world's saved
 * state.
 */
package com.quatazo.musicregions;

import com.quatazo.musicregions.config.MusicFolderManager;
import com.quatazo.musicregions.config.ResourcePackGenerator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MusicRegions implements ModInitializer {

    public static final String MOD_ID = "musicregions";

    public static final Logger LOGGER =
            LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        
        ServerEvents.register();

        MusicFolderManager.initialize();

        ResourcePackGenerator.generate();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> MusicCommands.register(dispatcher));

        MusicNetwork.registerServerReceivers();
    }

    /**
     * Builds an identifier in the "musicregions" namespace, so id("sync") names musicregions:sync.
     */
    public static class_2960 id(String path) {

        return class_2960.method_43902(
                MOD_ID,
                path
        );
    }

    public static void addChunk(class_3218 world, String regionName, int chunkX, int chunkZ) {

        MusicRegionState state = MusicRegionState.get(world);
        RegionManager manager = state.getRegionManager();
        Region region = manager.getRegions().get(regionName);

        // An unknown region name is a silent no-op and leaves the saved state untouched. Adding a
        // chunk that is already present still calls markDirtyState.
        if (region == null) return;

        region.addChunk(chunkX, chunkZ);
        state.markDirtyState();
    }

    public static void removeChunk(class_3218 world,
                                   String regionName,
                                   int chunkX,
                                   int chunkZ) {

        MusicRegionState state = MusicRegionState.get(world);
        RegionManager manager = state.getRegionManager();
        Region region = manager.getRegions().get(regionName);

        if (region == null) return;

        region.removeChunk(chunkX, chunkZ);
        state.markDirtyState();
    }
}
