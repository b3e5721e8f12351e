package com.quatazo.musicregions.config;

import java.util.Locale;

/**
 * Turns track names and music file names into identifier paths under the musicregions namespace.
 */
public class MusicTrackId {

    /**
     * Lower case, and every character an identifier path cannot hold becomes '_', e.g. "Battle 1"
     * gives "battle_1". An id is left unchanged.
     */
    public static String normalize(String name) {

        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_");
    }

    /**
     * Drops the .ogg extension whatever its case, so "Battle 1.OGG" and "battle_1.ogg" both give
     * "battle_1".
     */
    public static String fromFileName(String fileName) {

        return normalize(fileName.replaceFirst("(?i)\\.ogg$", ""));
    }
}
