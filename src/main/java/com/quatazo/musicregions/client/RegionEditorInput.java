/*
 * While the chunk editor is on and a world is loaded, watches two key bindings each client tick.
 * On each new press it sends one packet per chunk in a square around the targeted block,
 * PAINT_CHUNK for the left binding and REMOVE_CHUNK for the right one. Only chunk coordinates go
 * into the packets.
 */
package com.quatazo.musicregions.client;

import com.quatazo.musicregions.EditorSettings;
import com.quatazo.musicregions.MusicNetwork;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public class RegionEditorInput {

    /**
     * Key states from the previous handled tick, used to act once per press rather than on every
     * tick a key is held.
     */
    private static boolean lastLeft = false;
    private static boolean lastRight = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            // These returns skip the lastLeft and lastRight update, so a key already held when the
            // editor is switched on counts as a new press on the first handled tick.
            if (!RegionEditor.isEnabled()) return;
            if (client.field_1724 == null || client.field_1687 == null) return;

            boolean left = client.field_1690.field_1886.method_1434();
            boolean right = client.field_1690.field_1904.method_1434();

            if (left && !lastLeft) {
                editChunk(client, true);
            }
            if (right && !lastRight) {
                editChunk(client, false);
            }

            lastLeft = left;
            lastRight = right;
        });
    }

    private static void editChunk(class_310 client, boolean paint) {

        class_239 hit = client.field_1765;

        // Only a block hit counts; any other hit result sends nothing.
        if (!(hit instanceof class_3965 blockHit)) return;

        class_2338 pos = blockHit.method_17777();

        // The arithmetic shift is floor division by 16, so block x -1 lies in chunk -1 and block x
        // -17 in chunk -2.
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;

        int radius = EditorSettings.getRadius();

        // Covers a (2r+1) by (2r+1) square: radius 2 sends 25 packets, radius 0 sends one.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {

                int targetX = chunkX + x;
                int targetZ = chunkZ + z;

                // Each chunk gets its own buffer holding just the two ints.
                class_2540 buf = PacketByteBufs.create();
                buf.writeInt(targetX);
                buf.writeInt(targetZ);

                if (paint) {
                    ClientPlayNetworking.send(MusicNetwork.PAINT_CHUNK, buf);
                } else {
                    ClientPlayNetworking.send(MusicNetwork.REMOVE_CHUNK, buf);
                }
            }
        }
    }
}
