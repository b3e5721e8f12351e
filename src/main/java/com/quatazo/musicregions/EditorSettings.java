/*
 * Keeps one process-wide editor radius; setRadius clamps negatives, so -5 stores 0.
 */
package com.quatazo.musicregions;

public class EditorSettings {

    private static int radius = 0;

    public static int getRadius() {
        return radius;
    }

    public static void setRadius(int value) {
        radius = Math.max(0, value);
    }
}
