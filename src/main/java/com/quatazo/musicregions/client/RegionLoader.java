/*
 * Resolves musicregions/regions.json under the Fabric config directory and returns early when that
 * file does not exist. Any exception is printed and is not rethrown.
 */
package com.quatazo.musicregions.client;

import java.io.File;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class RegionLoader {

    public static void load() {
        try {
            File file = FabricLoader.getInstance()
                    .getConfigDir()
                    .resolve("musicregions/regions.json")
                    .toFile();

            if (!file.exists())
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
