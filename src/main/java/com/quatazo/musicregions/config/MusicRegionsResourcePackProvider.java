/*
 * Resource pack provider that offers a single profile, id musicregions_generated, backed by the
 * directory passed to the constructor. Each call to method_14453 builds the profile through
 * class_3288.method_45275 and passes it to the consumer.
 */
package com.quatazo.musicregions.config;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;

public class MusicRegionsResourcePackProvider implements class_3285 {

    private final Path packPath;

    public MusicRegionsResourcePackProvider(Path packPath) {
        this.packPath = packPath;
    }

    @Override
    public void method_14453(Consumer<class_3288> profileAdder) {

        // The factory lambda creates a new class_3259 over packPath for whatever name it receives.
        class_3288 profile = class_3288.method_45275(
            "musicregions_generated",
            class_2561.method_43470("Music Regions External Music"),
            true,
            name -> new class_3259(
                name,
                packPath,
                false
            ),
            class_3264.field_14188,
            class_3288.class_3289.field_14280,
            class_5352.field_25348
        );

        // A null profile is skipped, so nothing is passed to the consumer in that case.
        if (profile != null) {
            profileAdder.accept(profile);
        }
    }
}
