/*
 * Client tick hook that turns the player's position into chunk coordinates on each tick. Only when
 * the chunk changes does it look up the region for that chunk in ClientChunkCache and store it as
 * currentRegion.
 */
package com.quatazo.musicregions.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class ChunkTracker {

    /**
     * Both start at Integer.MIN_VALUE so the first tick with a player never matches and always
     * performs a lookup.
     */
    private static int lastChunkX = Integer.MIN_VALUE;
    private static int lastChunkZ = Integer.MIN_VALUE;

    private static Region currentRegion = null;

    public static void register() {

        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            if (client.field_1724 == null) return;

            // Shifting right by 4 divides by 16 rounding down, so 17 gives 1 and -1 gives -1.
            int chunkX =
                client.field_1724.method_31477() >> 4;

            int chunkZ =
                client.field_1724.method_31479() >> 4;

            if (chunkX == lastChunkX &&
                chunkZ == lastChunkZ) {

                return;
            }

            lastChunkX = chunkX;
            lastChunkZ = chunkZ;

            // The chunk lookup keeps the region of highest priority for each chunk.
            Region region = ClientChunkCache.getRegion(chunkX, chunkZ);

            if (region != currentRegion) {

                currentRegion = region;
            }
        });
    }
}
