// Stand-in for Minecraft 1.20.1 (SoundManager), written from the mod's calls and the launcher's:
// learns the sound events from every pack's sounds.json at reload; a known sound plays for the
// length of its .ogg (last page's granule position over the Vorbis sample rate), 20 ticks a
// second; an unknown one is warned about and not played.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_1144 implements class_3302 {

    private Map<class_2960, Path> sounds = new HashMap<>();
    /** Each sound playing, with the ticks it has left. */
    public final Map<class_1113, Integer> playing = new LinkedHashMap<>();

    @Override
    public CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer, class_3300 manager,
            class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        return CompletableFuture.supplyAsync(() -> {
            Map<class_2960, Path> found = new HashMap<>();
            for (String namespace : manager.namespaces()) {
                for (Path file : manager.method_14489(new class_2960(namespace, "sounds.json"))) {
                    try {
                        JsonObject events = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        for (String event : events.keySet()) {
                            // Only the first sound of each event is kept and its other fields are
                            // ignored, where the game keeps every entry of the event and picks
                            // among them by weight.
                            JsonElement sound = events.getAsJsonObject(event).getAsJsonArray("sounds").get(0);
                            String name = sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString();
                            String[] parts = name.contains(":") ? name.split(":", 2) : new String[] {"minecraft", name};
                            // An event from a later pack's sounds.json replaces the one from an
                            // earlier pack, where the game adds to it unless that entry sets
                            // replace.
                            manager.method_14486(new class_2960(parts[0], "sounds/" + parts[1] + ".ogg"))
                                    .ifPresentOrElse(ogg -> found.put(new class_2960(namespace, event), ogg),
                                            () -> System.out.println("[sound] File " + name + " does not exist, cannot add it to event " + event));
                        }
                    } catch (IOException | RuntimeException e) {
                        System.out.println("[sound] Invalid " + file + ": " + e);
                    }
                }
            }
            return found;
        }, prepareExecutor).thenCompose(synchronizer::method_18352).thenAcceptAsync(found -> sounds = found, applyExecutor);
    }

    public void method_4873(class_1113 sound) {
        Path file = sounds.get(sound.method_4775());
        if (file == null) {
            System.out.println("[sound] Unable to play unknown soundEvent: " + sound.method_4775());
            return;
        }
        try {
            // No audio plays here: the sound only counts down ceil(granule × 20 / sample rate)
            // ticks, so 88200 samples at 44100 Hz give 40 ticks, and method_4877 stays true until
            // then.
            playing.put(sound, lengthInTicks(Files.readAllBytes(file)));
        } catch (IOException | RuntimeException e) {
            System.out.println("[sound] Failed to open " + file + ": " + e);
        }
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    public boolean method_4877(class_1113 sound) {
        return playing.containsKey(sound);
    }

    public void method_4875(class_2960 id, class_3419 category) {
        playing.keySet().removeIf(sound -> (id == null || id.equals(sound.method_4775()))
                && (category == null || category == sound.method_4774()));
    }

    /** One game tick: ticks every tickable sound and ends those that are done or finished. */
    public void method_4880() {
        for (class_1113 sound : new ArrayList<>(playing.keySet())) {
            if (!playing.containsKey(sound)) continue;
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) {
                    playing.remove(sound);
                    continue;
                }
            }
            int left = playing.get(sound) - 1;
            if (left <= 0) playing.remove(sound);
            else playing.put(sound, left);
        }
    }

    /** The granule position of the last Ogg page over the sample rate of the Vorbis header. */
    static int lengthInTicks(byte[] ogg) {
        ByteBuffer bytes = ByteBuffer.wrap(ogg).order(ByteOrder.LITTLE_ENDIAN);
        int firstPacket = 27 + (ogg[26] & 0xFF);
        if (ogg[firstPacket] != 1 || !new String(ogg, firstPacket + 1, 6).equals("vorbis")) {
            throw new IllegalArgumentException("not an Ogg Vorbis stream");
        }
        int sampleRate = bytes.getInt(firstPacket + 12);
        long granule = 0;
        for (int page = 0; page + 27 <= ogg.length; ) {
            granule = Math.max(granule, bytes.getLong(page + 6));
            int segments = ogg[page + 26] & 0xFF;
            int size = 27 + segments;
            for (int i = 0; i < segments; i++) size += ogg[page + 27 + i] & 0xFF;
            page += size;
        }
        return (int) Math.ceil(granule * 20.0 / sampleRate);
    }
}
