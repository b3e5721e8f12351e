/*
 * Client-only helpers that call method_4859 on the method_1538 object: stop does it once, and tick
 * repeats it while MusicPlayer reports playing.
 */
package com.quatazo.musicregions.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class VanillaMusicControl {

    public static void stop() {

        class_310 client = class_310.method_1551();

        // Calls method_4859 only when method_1538 returns an object.
        if (client.method_1538() != null) {
            client.method_1538().method_4859();
        }
    }

    public static void tick() {

        class_310 client = class_310.method_1551();

        // Does nothing while field_1724 is null.
        if (client.field_1724 == null) return;

        if (MusicPlayer.isPlaying()) {
            client.method_1538().method_4859();
        }
    }
}
