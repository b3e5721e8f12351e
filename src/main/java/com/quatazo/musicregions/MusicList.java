/*
 * Keeps one static, shared list of music strings that callers replace wholesale and read back.
 */
package com.quatazo.musicregions;

import java.util.ArrayList;
import java.util.List;

public class MusicList {

    private static List<String> music = new ArrayList<>();

    public static void replaceAll(List<String> newMusic) {
        // Copies the input, so later edits to the caller's list don't reach this one.
        music = new ArrayList<>(newMusic);
    }

    public static List<String> getAll() {
        // Returns the stored list itself, not a copy.
        return music;
    }

}
