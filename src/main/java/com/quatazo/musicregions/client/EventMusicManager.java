/*
 * Keeps its own on/off flag for event music, apart from MusicPlayer's event state, and forwards
 * start and stop to MusicPlayer, playing the first track of the given list.
 */
package com.quatazo.musicregions.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EventMusicManager {

    private static boolean active = false;

    public static void start(List<String> tracks, boolean override) {

        // An empty list leaves the flag unchanged; a null list throws here.
        if (tracks.isEmpty()) return;

        active = true;

        System.out.println("[Music Regions] Event music started.");

        // Play first track
        MusicPlayer.play(tracks.get(0));
    }

    public static void stop() {

        // A stop while inactive does nothing, so it does not cut music that MusicPlayer is playing
        // for a region.
        if (!active) return;

        active = false;

        MusicPlayer.stop();

        System.out.println("[Music Regions] Event music stopped.");
    }

    public static boolean isActive() {
        return active;
    }

}
