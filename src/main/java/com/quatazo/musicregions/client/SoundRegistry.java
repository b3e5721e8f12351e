/*
 * Keeps a static list of sound ids that register appends to. search matches ids by substring
 * without regard to case.
 */
package com.quatazo.musicregions.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SoundRegistry {

    private static final List<String> sounds = new ArrayList<>();

    /**
     * No duplicate check is done, so registering an id twice stores it twice.
     */
    public static void register(String id) {
        sounds.add(id);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public static List<String> getSounds() {
        return sounds;
    }

    /**
     * Uses the default locale for lowercasing, unlike the Locale.ROOT filter in the screen.
     * Results keep registration order. With any id registered, a null text fails at
     * text.toLowerCase().
     */
    public static List<String> search(String text) {
        List<String> results = new ArrayList<>();
        for (String sound : sounds) {
            if (sound.toLowerCase()
                    .contains(text.toLowerCase())) {
                results.add(sound);
            }
        }
        return results;
    }
}
