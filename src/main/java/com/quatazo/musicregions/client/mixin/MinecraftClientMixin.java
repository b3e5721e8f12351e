/*
 * Changes the construction of class_310 so that the class_3285 array it passes to the
 * ResourcePackManager constructor gets one extra entry. That entry is a
 * MusicRegionsResourcePackProvider reading from config/musicregions/generated_pack. The original
 * providers keep their order and the new one goes last. The generated_pack folder is separate from
 * the config/musicregions/music folder that MusicFolderManager creates.
 */
package com.quatazo.musicregions.client.mixin;

import com.quatazo.musicregions.config.MusicRegionsResourcePackProvider;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3285;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {

    @ModifyArg(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/resource/ResourcePackManager;<init>([Lnet/minecraft/resource/ResourcePackProvider;)V"))
    private class_3285[] musicregions$addExternalPackProvider(class_3285[] providers) {
        // Create a new array with the external provider appended to the provided ones
        class_3285[] newProviders = new class_3285[providers.length + 1];
        // Copies every existing provider first: with three providers the new array has length
        // four, and indices 0 to 2 hold the originals.
        System.arraycopy(providers, 0, newProviders, 0, providers.length);
        
        Path path = FabricLoader.getInstance().getConfigDir().resolve("musicregions").resolve("generated_pack");
        // The last slot, index providers.length, holds the mod's provider, so an empty input
        // yields a one-element array.
        newProviders[providers.length] = new MusicRegionsResourcePackProvider(path);
        System.out.println("[Music Regions] External music provider added.");
        return newProviders;
    }
}
