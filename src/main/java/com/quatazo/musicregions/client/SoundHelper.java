/*
 * Supplies the screen's selectable music sounds by returning ConfigMusicLoader.getAvailable()
 * directly.
 */
package com.quatazo.musicregions.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SoundHelper {

    public static List<String> getMusicRegionSounds() {
        return ConfigMusicLoader.getAvailable();
    }
}
