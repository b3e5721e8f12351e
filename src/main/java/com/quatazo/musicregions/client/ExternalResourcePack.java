/*
 * Resolves the folder musicregions/generated_pack under the game config directory; the path is
 * computed on each call and nothing is created on disk.
 */
package com.quatazo.musicregions.client;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ExternalResourcePack {

    public static Path getPackPath() {
        return FabricLoader.getInstance()
                .getConfigDir()
                .resolve("musicregions")
                .resolve("generated_pack");
    }

}
