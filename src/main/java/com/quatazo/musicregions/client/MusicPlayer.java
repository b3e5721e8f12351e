/*
 * Plays one track at a time through FadeableMusicInstance and moves between tracks with fades,
 * driven by tick once per client tick. tick ramps a linear volume for currentSound and feeds it to
 * the instance as its target. It also lets a replaced sound in fadingOutSound ease to silence
 * before removing it, and when a track ends by itself it waits a random delay before choosing the
 * next one. Event music takes priority: while it is active, restarts pick from the event list, and
 * region music resumes only after stopEventMusic.
 */
package com.quatazo.musicregions.client;

import com.quatazo.musicregions.config.MusicTrackId;

import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class MusicPlayer {

    /**
     * The sound being faded in, held or ramped out; null when nothing plays or a restart is
     * pending.
     */
    private static FadeableMusicInstance currentSound;
    /**
     * At most one earlier sound easing out after a switch; a further switch removes it at once.
     */
    private static FadeableMusicInstance fadingOutSound;
    /**
     * -1 means no restart is scheduled; 0 or more counts ticks down while no sound is current.
     */
    private static int nextSongDelay = -1;

    private static boolean previewMode = false;
    private static float previousMusicVolume = 1.0f;
    /**
     * The caller's list is stored as given, so later changes to it affect which songs are picked.
     */
    private static List<String> eventTracks;
    private static boolean eventMusicActive = false;
    private static boolean overrideRegionMusic = false;
    private static final Random RANDOM = new Random();
    public static boolean isEventMusicActive() {
        return eventMusicActive;
    }

    /**
     * Only records the region used for restarts and resumes; it starts no sound.
     */
    public static void setRegion(Region region) {
        currentRegion = region;
    }

    public static void play(String music) {

        // The old sound is handed off to fade out by itself, so the new one can fade in over it.
        if (currentSound != null) {
            fadeOutCurrentSound();
        }

        // The track name is normalized by MusicTrackId into a path in the musicregions namespace.
        class_2960 id = class_2960.method_43902("musicregions", MusicTrackId.normalize(music));

        currentSound = new FadeableMusicInstance(id);

        currentMusic = music;
        // Cancels any pending restart so it cannot start a second track over this one.
        nextSongDelay = -1;

        // The ramp restarts from 0 and climbs by FADE_SPEED each tick.
        volume = 0f;
        fadingIn = true;
        fadingOut = false;

        class_310.method_1551()
                .method_1483()
                .method_4873(currentSound);
    }

    /**
     * Only starts the fade; tick() removes the sound once volume reaches 0. Clearing currentRegion
     * and a pending restart, also when nothing plays, keeps the restart logic from replaying region
     * music.
     */
    public static void stop() {

        if (currentSound != null) {
            fadingOut = true;
            fadingIn = false;
        }

        nextSongDelay = -1;
        currentRegion = null;
    }

    public static void tick() {

        // The target is reapplied every tick; the instance reaches exactly 0 through its snap, and
        // only then is the sound removed.
        if (fadingOutSound != null) {
            fadingOutSound.setTargetVolume(0f);

            if (fadingOutSound.getCurrentVolume() <= 0f) {
                class_310.method_1551()
                        .method_1483()
                        .method_4870(fadingOutSound);

                fadingOutSound = null;
            }
        }

        if (currentSound != null) {

            class_310 client = class_310.method_1551();

            // Detect when the track has ended
            if (!client.method_1483().method_4877(currentSound)) {
                currentSound = null;

                // A restart is scheduled only if none is set yet; the delay is 20 × (20 to 80),
                // that is 400 to 1600 ticks.
                if (nextSongDelay == -1) {
                    nextSongDelay = 20 * (20 + RANDOM.nextInt(61));
                }
            }

            if (currentSound != null) {

                if (fadingIn) {
                    volume += FADE_SPEED;

                    // From 0 at 0.003 per tick, the ramp reaches 1 on the 334th tick.
                    if (volume >= 1f) {
                        volume = 1f;
                        fadingIn = false;
                    }
                }

                if (fadingOut) {
                    // From full volume at 0.0025 per tick the sound is removed after 400 ticks;
                    // since stop already set nextSongDelay to -1, nothing restarts afterwards.
                    volume -= FADE_OUT_SPEED;

                    if (volume <= 0f) {
                        volume = 0f;

                        class_310.method_1551()
                                .method_1483()
                                .method_4870(currentSound);

                        currentSound = null;
                        fadingOut = false;
                    }
                }

                if (currentSound != null) {
                    // The instance eases toward this target, so what is heard lags slightly behind
                    // the ramp.
                    currentSound.setTargetVolume(volume);
                }
            }
        }

        // Restart logic
        if (currentSound == null && nextSongDelay >= 0) {

            // Counts only while no sound is current; a play call in between resets the delay to
            // -1.
            nextSongDelay--;

            if (nextSongDelay <= 0) {
                nextSongDelay = -1;

                // Event songs win over region music; with neither an event nor a region, the delay
                // simply expires.
                if (eventMusicActive && eventTracks != null && !eventTracks.isEmpty()) {
                    playRandomEventSong();
                }
                else if (currentRegion != null && !eventMusicActive) {
                    play(currentRegion.getMusic());
                }
            }
        }
    }

    /**
     * A sound that is ramping out still counts, but a sound in fadingOutSound does not.
     */
    public static boolean isPlaying() {
        return currentSound != null;
    }

    public static void startEventMusic(List<String> tracks, boolean override) {
        if (tracks == null || tracks.isEmpty()) return;

        eventTracks = tracks;
        eventMusicActive = true;
        overrideRegionMusic = override;

        // If overriding, fade out the current region music
        if (overrideRegionMusic && currentSound != null) {
            // Clearing currentSound keeps play from passing the same sound to fadeOutCurrentSound
            // again, which would remove it at once instead of letting it fade.
            fadeOutCurrentSound();
            currentSound = null;
        }

        // Stop vanilla music
        class_310.method_1551()
                .method_1538()
                .method_4859();

        playRandomEventSong();

        System.out.println("[Music Regions] Event music started.");
    }
    public static void stopEventMusic() {

        eventMusicActive = false;
        overrideRegionMusic = false;
        eventTracks = null;

        // Fade out current event music
        if (currentSound != null) {
            // Starts the ramp down; if resumeRegionMusic below starts a region track, play moves
            // this sound to fadingOutSound instead and resets the ramp for the new track.
            fadingOut = true;
            fadingIn = false;
        }

        nextSongDelay = -1;

        System.out.println("[Music Regions] Event music stopped.");

        resumeRegionMusic();
    }

    /**
     * Hands currentSound to fadingOutSound; a sound still fading out from an earlier switch is
     * removed first.
     */
    private static void fadeOutCurrentSound() {
        // Callers check currentSound first; setTargetVolume below would throw on null.
        if (fadingOutSound != null) class_310.method_1551().method_1483().method_4870(fadingOutSound);
        fadingOutSound = currentSound;
        fadingOutSound.setTargetVolume(0f);
    }

    private static void playRandomEventSong() {
        if (eventTracks == null || eventTracks.isEmpty()) return;

        // Picks uniformly, so the same event song can play twice in a row.
        String song = eventTracks.get(RANDOM.nextInt(eventTracks.size()));
        play(song);
    }

    /**
     * The linear ramp value between 0 and 1 that tick hands to currentSound as its target.
     */
    private static float volume = 0f;
    private static String currentMusic;
    private static Region currentRegion;

    private static boolean fadingIn = false;
    private static boolean fadingOut = false;

    /**
     * Fade-in is slightly faster than fade-out: 334 ticks up against 400 ticks down.
     */
    private static final float FADE_SPEED = 0.003f;
    private static final float FADE_OUT_SPEED = 0.0025f;

    public static void resumeRegionMusic() {
        // During event music the region is kept but not played; the restart logic in tick also
        // skips region music while events run.
        if (eventMusicActive) return;

        if (currentRegion != null) {
            // A region without tracks makes getMusic return "none", which is passed on to play as
            // a track name.
            play(currentRegion.getMusic());
            System.out.println("[Music Regions] Resuming region music.");
        }
    }
}
