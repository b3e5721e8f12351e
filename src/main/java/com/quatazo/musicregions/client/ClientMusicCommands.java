/*
 * Registers the client-only command "/music debug". It prints the player's current chunk, the
 * region ClientChunkCache assigns to that chunk with its priority and music, and whether
 * MusicPlayer reports playing, all as chat feedback between two rule lines. It reads only client
 * caches, so it shows whatever the last sync packets put there, not the server's saved state.
 */
package com.quatazo.musicregions.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1923;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ClientMusicCommands {

    public static void register() {

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

            // Only the "debug" node has executes, so the dispatcher rejects "/music" typed on its
            // own as an incomplete command.
            dispatcher.register(
                ClientCommandManager.literal("music")

                    .then(
                        ClientCommandManager.literal("debug")
                            .executes(context -> {

                                class_310 client =
                                        class_310.method_1551();

                                // Returns 0 without sending any feedback when there is no player,
                                // reporting that the command did nothing.
                                if (client.field_1724 == null) {
                                    return 0;
                                }

                                // The chunk's two fields are printed and then passed to getRegion
                                // in the same order, as chunkX then chunkZ, so the coordinates
                                // shown are the ones looked up.
                                class_1923 chunk =
                                        client.field_1724.method_31476();

                                FabricClientCommandSource source =
                                        context.getSource();

                                source.sendFeedback(
                                        class_2561.method_43470(
                                                "----- Music Debug -----"
                                        )
                                );

                                source.sendFeedback(
                                        class_2561.method_43470(
                                                "Chunk: "
                                                        + chunk.field_9181
                                                        + ", "
                                                        + chunk.field_9180
                                        )
                                );

                                Region region =
                                        ClientChunkCache.getRegion(
                                                chunk.field_9181,
                                                chunk.field_9180
                                        );

                                // A null region means ClientChunkCache has no entry for this
                                // chunk: either no synced region covers it or no sync has filled
                                // the cache yet.
                                if (region == null) {

                                    source.sendFeedback(
                                        class_2561.method_43470(
                                            "Region: None"
                                        )
                                    );

                                } else {

                                    source.sendFeedback(
                                        class_2561.method_43470(
                                            "Region: "
                                                + region.getName()
                                        )
                                    );

                                    source.sendFeedback(
                                        class_2561.method_43470(
                                            "Priority: "
                                                + region.getPriority()
                                        )
                                    );

                                    // The music line shows whatever region.getMusic returns for
                                    // this particular run of the command.
                                    source.sendFeedback(
                                        class_2561.method_43470(
                                            "Music: "
                                                + region.getMusic()
                                        )
                                    );
                                }

                                // The playing line is printed whether or not a region was found.
                                source.sendFeedback(
                                        class_2561.method_43470(
                                                "Playing: "
                                                        + MusicPlayer.isPlaying()
                                        )
                                );

                                source.sendFeedback(
                                        class_2561.method_43470(
                                                "----------------------"
                                        )
                                );

                                // Returns 1 after the full report, counting as one successful run.
                                return 1;
                            })
                    )
            );
        });
    }
}
