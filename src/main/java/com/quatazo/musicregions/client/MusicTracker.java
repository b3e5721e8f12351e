/*
 * Runs once per client tick: it advances MusicPlayer and VanillaMusicControl, then finds the
 * player's chunk and, only when that chunk changed, looks up its region in ClientChunkCache.
 * Entering a region with a different name replaces the music, and leaving all regions stops it.
 * While event music is active only the recorded region changes, so region music can resume later.
 * Its own currentRegion mirrors the one it hands to MusicPlayer.setRegion.
 */
package com.quatazo.musicregions.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1923;

@Environment(EnvType.CLIENT)
public class MusicTracker {

    /**
     * null forces a lookup on the next tick that has a player.
     */
    private static class_1923 lastChunk = null;

    private static Region currentRegion = null;

    public static void register() {

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // These run before the player check, so fades and restarts keep advancing even with no
            // player.
            MusicPlayer.tick();
            VanillaMusicControl.tick();
            if (client.field_1724 == null) {
                // Leaving the world ends region music and forgets the chunk, so joining again
                // looks the region up anew.
                if (currentRegion != null) leaveRegion();
                lastChunk = null;
                return;
            }

            var chunk = client.field_1724.method_31476();

            // Only update when chunk changes
            if (lastChunk == null || !chunk.equals(lastChunk)) {
                // A region painted or removed on the current chunk is only noticed once the player
                // moves to another chunk.
                lastChunk = chunk;

                Region region = ClientChunkCache.getRegion(chunk.field_9181, chunk.field_9180);

                if (region != null) {

                    // Entering a different region
                    if (currentRegion == null || !currentRegion.getName().equals(region.getName())) {

                        // As on leaving, event music keeps playing when the region changes.
                        if (currentRegion != null && !MusicPlayer.isEventMusicActive()) {
                            // stop clears the old region and any pending restart; the play below
                            // then hands the ramping sound to fadeOutCurrentSound for a
                            // cross-fade.
                            MusicPlayer.stop();
                        }

                        // Regions match by name, so a different Region object with the same name
                        // does not restart the music.
                        currentRegion = region;
                        // Recorded even during event music so region music can resume when the
                        // event ends.
                        MusicPlayer.setRegion(region);

                        if (!MusicPlayer.isEventMusicActive()) {
                            MusicPlayer.play(region.getMusic());
                        }
                    }

                } else if (currentRegion != null) {

                    leaveRegion();
                }
            }
        });
    }

    private static void leaveRegion() {

        // Event music keeps playing, but the region is still cleared below, so nothing resumes
        // after the event.
        if (!MusicPlayer.isEventMusicActive()) {
            MusicPlayer.stop();
        }

        currentRegion = null;
        MusicPlayer.setRegion(null);
    }
}
