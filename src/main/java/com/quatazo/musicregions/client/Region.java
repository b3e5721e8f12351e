/*
 * Holds one named region: a set of chunk positions packed into longs, a list of track names
 * without duplicates, a priority and an RGB color. packChunk and the unpack methods convert
 * between chunk x, z and the long keys kept in the set. getMusic picks a track so that, when there
 * is a choice, the same one does not play twice in a row.
 */
package com.quatazo.musicregions.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Region {
    private final String name;

    /**
     * Keys come from packChunk; getChunks returns this set itself, so changes made through it
     * change the region.
     */
    private final Set<Long> chunks = new HashSet<>();

    private final List<String> musicTracks = new ArrayList<>();

    private int priority = 0;

    /**
     * Plain 0xRRGGBB with no alpha, the same form ColorPaletteWidget hands out.
     */
    private int color = 0xFFFFFF;

    public Region(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<Long> getChunks() {
        return chunks;
    }

    public void addChunk(long chunk) {
        chunks.add(chunk);
    }

    public void removeChunk(long chunk) {
        chunks.remove(chunk);
    }

    public boolean containsChunk(int x, int z) {
        return chunks.contains(packChunk(x, z));
    }

    public static long packChunk(int x, int z) {
        // x fills the high 32 bits and z the low 32; the mask stops a negative z from
        // sign-extending over x. Example: x 1, z -1 gives 0x00000001FFFFFFFF.
        return ((long)x << 32) | (z & 0xFFFFFFFFL);
    }

    public static int unpackChunkX(long packed) {
        // The arithmetic shift keeps the sign of x; for the example above this returns 1.
        return (int) (packed >> 32);
    }

    public static int unpackChunkZ(long packed) {
        // Keeping only the low 32 bits restores z; 0x00000001FFFFFFFF gives -1.
        return (int) packed;
    }

    public boolean containsChunk(long chunk) {
        return chunks.contains(chunk);
    }

    /**
     * Index of the track getMusic last returned, kept per region.
     */
    private int lastTrack = -1;

    private static final Random RANDOM = new Random();

    public String getMusic() {
        // Callers receive "none" as a track name when the region has no tracks.
        if (musicTracks.isEmpty()) return "none";

        if (musicTracks.size() == 1) {
            lastTrack = 0;
            return musicTracks.get(0);
        }

        int next;

        // Rerolls until a different index comes up: with three tracks and lastTrack 1, the result
        // is 0 or 2.
        do {
            next = RANDOM.nextInt(musicTracks.size());
        } while (next == lastTrack);

        lastTrack = next;
        return musicTracks.get(next);
    }

    public List<String> getMusicTracks() {
        // The list itself; addMusic is the path that keeps it free of duplicates.
        return musicTracks;
    }

    public void addMusic(String music) {
        if (!musicTracks.contains(music)) {
            musicTracks.add(music);
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
