/*
 * On each player join, passes that connection's field_14140 to MusicNetwork.sendRegions.
 */
package com.quatazo.musicregions;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class ServerEvents {

    public static void register() {

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            MusicNetwork.sendRegions(handler.field_14140);
        });
    }
}
