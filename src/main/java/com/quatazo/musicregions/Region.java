/*
 * One named music region. It holds a set of chunks stored as packed longs, a list of track names
 * without duplicates, a priority, a color and the last played track. packChunk, unpackChunkX and
 * unpackChunkZ convert between chunk coordinates and the long keys used in the set and in saves.
 * getMusic picks the next track and records it as the last played one.
 */
package com.quatazo.musicregions;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Region {

    private final String name;

    private final LongSet chunks =
        new LongOpenHashSet();

    private final List<String> musicTracks =
        new ArrayList<>();

    private String lastPlayedMusic = "";

    private int priority = 0;

    private int color = 0xFFFFFF;

    public Region(String name) {

        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public LongSet getChunks() {
        return chunks;
    }

    public static long packChunk(int x, int z) {

        // x fills the high 32 bits and z the low 32 bits; masking z stops a negative z from
        // sign-extending over x. For x 1 and z -1 the result is 0x00000001FFFFFFFF.
        return ((long) x << 32)
                | (z & 0xffffffffL);
    }

    public static int unpackChunkX(long packed) {

        // The arithmetic shift keeps the sign of x, so 0x00000001FFFFFFFF gives 1 and a negative x
        // comes back negative.
        return (int) (packed >> 32);
    }

    public static int unpackChunkZ(long packed) {

        // The cast keeps only the low 32 bits, so 0x00000001FFFFFFFF gives -1.
        return (int) packed;
    }

    public void addChunk(int x, int z) {

        chunks.add(packChunk(x, z));
    }

    public void addChunk(long chunk) {

        chunks.add(chunk);
    }

    public void removeChunk(int x, int z) {

        chunks.remove(packChunk(x, z));
    }

    public boolean containsChunk(int x, int z) {

        return chunks.contains(packChunk(x, z));
    }

    public void addMusic(String music) {

        // Adding a track that is already listed does nothing. getMusic relies on this to always
        // have a different track to pick when the list holds two or more.
        if (!musicTracks.contains(music)) {

            musicTracks.add(music);
        }
    }

    public void removeMusic(String music) {

        musicTracks.remove(music);
    }

    public List<String> getMusicTracks() {

        return musicTracks;
    }

    public String getMusic() {

        if (musicTracks.isEmpty()) {

            return "none";
        }

        // A single track is returned directly, because the loop below could never finish if that
        // track were also the last one played.
        if (musicTracks.size() == 1) {

            lastPlayedMusic = musicTracks.get(0);
            return lastPlayedMusic;
        }

        // pick a random track that differs from the last one played
        String selected;

        do {

            selected =
                musicTracks.get(
                    new Random().nextInt(
                        musicTracks.size()
                    )
                );

        } while (selected.equals(lastPlayedMusic));

        lastPlayedMusic = selected;

        return selected;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getLastPlayedMusic() {
        return lastPlayedMusic;
    }

    public void setLastPlayedMusic(String music) {
        this.lastPlayedMusic = music;
    }
}
