/*
 * Registers two client packet handlers in the chronicle-world-calendar namespace and turns them
 * into MusicPlayer calls. A start packet carries an event id, a track list and an override flag,
 * which go to startEventMusic. An end packet carries only an id and triggers stopEventMusic.
 * Neither packet is handled until register has been called.
 */
package com.quatazo.musicregions.client.network;

import com.quatazo.musicregions.client.MusicPlayer;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class ChronicleEventReceiver {

    public static final class_2960 EVENT_STARTED = new class_2960("chronicle-world-calendar", "event_started");
    public static final class_2960 EVENT_ENDED = new class_2960("chronicle-world-calendar", "event_ended");

    public static void register() {

        ClientPlayNetworking.registerGlobalReceiver(EVENT_STARTED, (client, handler, buf, responseSender) -> {
            // Fields are read in a fixed order (string, list of strings, boolean), which must
            // match the order the sender writes them.
            String eventId = buf.method_19772();
            List<String> tracks = buf.method_34066(class_2540::method_19772);
            boolean override = buf.readBoolean();

            // The payload is fully read in the handler first; client.execute then runs the
            // MusicPlayer call on the client thread using only the captured values.
            client.execute(() -> {
                MusicPlayer.startEventMusic(tracks, override);

                System.out.println("[Music Regions] Started Chronicle event music: " + eventId);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(EVENT_ENDED, (client, handler, buf, responseSender) -> {
            String eventId = buf.method_19772();

            client.execute(() -> {

                // The event id is only logged here; the stop call does not depend on which event
                // ended.
                MusicPlayer.stopEventMusic();

                System.out.println("[Music Regions] Ended Chronicle event music: " + eventId);
            });
        });
    }
}
