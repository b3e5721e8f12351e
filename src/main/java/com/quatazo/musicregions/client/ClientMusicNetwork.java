/*
 * Client-to-server senders for region edits. Each method builds a fresh buffer, writes its
 * arguments in a fixed order and sends them on the matching MusicNetwork channel. The server's
 * receivers must read the fields in the same order: a string first, then either a second string or
 * an int, or nothing more for the name-only packets.
 */
package com.quatazo.musicregions.client;

import com.quatazo.musicregions.MusicNetwork;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;

@Environment(EnvType.CLIENT)
public class ClientMusicNetwork {

    public static void sendAddMusic(
            String region,
            String music) {

        class_2540 buf =
                PacketByteBufs.create();

        // The region name goes first, then the track name; sendRemoveMusic uses the same layout on
        // its own channel.
        buf.method_10814(region);
        buf.method_10814(music);

        ClientPlayNetworking.send(
                MusicNetwork.ADD_MUSIC,
                buf
        );
    }

    public static void sendRemoveMusic(
            String region,
            String music) {

        class_2540 buf =
                PacketByteBufs.create();

        buf.method_10814(region);
        buf.method_10814(music);

        ClientPlayNetworking.send(
                MusicNetwork.REMOVE_MUSIC,
                buf
        );
    }

    public static void sendPriority(String region, int priority) {

        class_2540 buf = PacketByteBufs.create();

        // The region name goes before the int, the same layout sendColor uses for the color.
        buf.method_10814(region);

        buf.writeInt(priority);

        ClientPlayNetworking.send(
                MusicNetwork.SET_PRIORITY,
                buf
        );
    }

    public static void sendCreateRegion(
            String name) {

        class_2540 buf =
                PacketByteBufs.create();

        buf.method_10814(name);

        ClientPlayNetworking.send(
                MusicNetwork.CREATE_REGION,
                buf
        );
    }

    public static void sendColor(String region, int color) {

        class_2540 buf = PacketByteBufs.create();

        buf.method_10814(region);

        buf.writeInt(color);

        ClientPlayNetworking.send(
                MusicNetwork.SET_COLOR,
                buf
        );
    }

    public static void sendRemoveRegion(String name) {

        class_2540 buf = PacketByteBufs.create();

        // Only the name is sent, as in sendCreateRegion.
        buf.method_10814(name);

        ClientPlayNetworking.send(
                MusicNetwork.REMOVE_REGION,
                buf
        );
    }
}
