/*
 * Holds the static on/off state of the chunk editor and a radius that never goes below 0.
 */
package com.quatazo.musicregions.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RegionEditor {

    private static boolean enabled = false;
    private static int radius = 0;

    /**
     * RegionEditorInput does nothing while this is off.
     */
    public static void toggle() {
        enabled = !enabled;
    }

    public static int getRadius() {
        return radius;
    }

    public static void setRadius(int value) {
        // Negative values clamp to 0, so -3 becomes 0.
        radius = Math.max(0, value);
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
