/*
 * Client entry point: runs the setup calls of ResourcePackGenerator, ConfigMusicLoader and
 * RegionLoader once, then registers commands, a network receiver and the tick and overlay
 * handlers, and finally adds MusicScanner as a reload listener.
 */
package com.quatazo.musicregions.client;

import com.quatazo.musicregions.MusicScanner;
import com.quatazo.musicregions.client.network.ChronicleEventReceiver;
import com.quatazo.musicregions.config.ResourcePackGenerator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_310;
import net.minecraft.class_3264;

@Environment(EnvType.CLIENT)
public class MusicRegionsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        ResourcePackGenerator.generate();
        // Fills the track list that ConfigMusicLoader.exists and getAvailable read from.
        ConfigMusicLoader.load();
        RegionLoader.load();

        ClientRegions.register();
        ClientMusicCommands.register();
        ChronicleEventReceiver.register();
        ChunkTracker.register();
        // MusicTracker's tick handler also calls MusicPlayer.tick, so every music fade and restart
        // depends on this registration.
        MusicTracker.register();
        RegionOverlay.register();
        RegionEditorInput.register();


        registerExternalPack();

        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new MusicScanner());
    }

    private void registerExternalPack() {

        class_310.method_1551();

    }
}
