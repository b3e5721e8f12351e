/*
 * Client-only class with no fields or methods.
 */
package com.quatazo.musicregions.client.audio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class DiskMusicPlayer {
}
