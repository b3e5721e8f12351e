/*
 * Registers client receivers for the packets the server sends: region sync, single-chunk edits,
 * music reload, the editor and manager screen, and event music. Each receiver reads its fields
 * from buf on the networking thread, then hands the work to client.execute so the caches and
 * screens change only on the client thread. A REGION_SYNC empties ClientRegionCache and
 * ClientChunkCache, and REGION_SYNC_PART packets rebuild them one region at a time. The
 * single-chunk packets then patch both caches. Any open RegionManagerScreen is refreshed after
 * each change.
 */
package com.quatazo.musicregions.client;

import com.quatazo.musicregions.MusicNetwork;
import com.quatazo.musicregions.config.ResourcePackGenerator;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ClientRegions {

    public static void register() {

        ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.REGION_SYNC, (client, handler, buf, responseSender) -> {

            // The int is read and ignored; the reset does not use it.
            buf.readInt();

            client.execute(() -> {

                // Emptying both caches here drops regions the server no longer has;
                // REGION_SYNC_PART packets received after this refill them.
                ClientRegionCache.clear();
                ClientChunkCache.clear();

                class_437 currentScreen = client.field_1755;

                if (currentScreen instanceof RegionManagerScreen screen) {

                    screen.refreshRegionData();
                    screen.refreshRegionList();
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.REGION_SYNC_PART, (client, handler, buf, responseSender) -> {

            // Part layout: region name, chunk count, that many longs, then a flag. When the flag
            // is set, a track count follows with the track names, then the priority and the color.
            String name = buf.method_19772();

            int chunkCount = buf.readInt();

            // Each chunk takes 8 bytes, so a count above readableBytes / 8 cannot be satisfied.
            // With 40 bytes left, at most 5 are accepted, so the array below is never sized from a
            // larger count.
            if (chunkCount < 0 || chunkCount > buf.readableBytes() / Long.BYTES) {
                throw new IndexOutOfBoundsException(
                        "Invalid chunk count: " + chunkCount
                );
            }

            long[] chunks =
                    new long[chunkCount];

            for (int i = 0; i < chunkCount; i++) {

                chunks[i] = buf.readLong();
            }

            boolean hasInfo = buf.readBoolean();

            ArrayList<String> music =
                    new ArrayList<>();

            // Defaults for a part without info; they are applied only when hasInfo is set.
            int priority = 0;
            int color = 0xFFFFFF;

            if (hasInfo) {

                int musicCount = buf.readInt();

                for (int i = 0; i < musicCount; i++) {
                    music.add(buf.method_19772());
                }

                priority = buf.readInt();
                color = buf.readInt();
            }

            // priority and color are reassigned above, so the lambda cannot capture them; these
            // effectively final copies are captured instead.
            int finalPriority = priority;
            int finalColor = color;

            client.execute(() -> {

                Region region =
                        ClientRegionCache.getRegions().get(name);

                // A part for an unknown name creates the region, so parts can introduce regions
                // the cache has not seen since the last reset.
                if (region == null) {

                    region = new Region(name);

                    ClientRegionCache.addRegion(region);
                }

                // Chunks and music from this part are added to what the region already holds.
                // Nothing here removes old entries; only the REGION_SYNC reset does.
                for (long chunk : chunks) {
                    region.addChunk(chunk);
                    ClientChunkCache.addChunk(chunk, region);
                }

                if (hasInfo) {

                    for (String song : music) {
                        region.addMusic(song);
                    }

                    region.setPriority(finalPriority);
                    region.setColor(finalColor);
                }

                class_437 currentScreen =
                        client.field_1755;

                if (currentScreen instanceof RegionManagerScreen screen) {

                    screen.refreshRegionData();
                    screen.refreshRegionList();
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(
                MusicNetwork.MUSIC_RELOAD,
                (client, handler, buf, responseSender) -> {

                    client.execute(() -> {

                        System.out.println(
                                "[Music Regions] Reloading external music..."
                        );

                        // Regenerating and loading run before the rescan below, so whatever they
                        // produce is already in place when the packs are scanned again.
                        ResourcePackGenerator.generate();

                        ConfigMusicLoader.load();

                        // refresh editor suggestions if open
                        class_437 currentScreen =
                                client.field_1755;

                        if (currentScreen instanceof RegionManagerScreen screen) {
                            screen.refreshMusicSuggestions();
                        }

                        // rescan resource packs, then reload resources
                        client.method_1520().method_14445();

                        // The completion message waits on the future this call returns, so it
                        // prints once the reload finishes, not when it starts.
                        client.method_1521()
                                .thenRun(() -> {
                                    System.out.println(
                                            "[Music Regions] Music reload complete."
                                    );
                                });
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                MusicNetwork.ADD_CHUNK_CLIENT,
                (client, handler, buf, responseSender) -> {

                    String regionName = buf.method_19772();
                    long chunk = buf.readLong();

                    client.execute(() -> {

                        Region region =
                                ClientRegionCache.getRegions()
                                        .get(regionName);

                        // Unlike a sync part, a chunk for an unknown region is dropped instead of
                        // creating the region.
                        if (region == null) return;

                        region.addChunk(chunk);

                        ClientChunkCache.addChunk(
                                chunk,
                                region
                        );

                        class_437 currentScreen =
                                client.field_1755;

                        if (currentScreen instanceof RegionManagerScreen screen) {

                            // Only the region data is refreshed, because a single chunk cannot
                            // change the list of regions.
                            screen.refreshRegionData();
                        }
                    });
                }
        );

        // Removing clears the chunk lookup entry, then another region still covering that chunk
        // takes it back.
        ClientPlayNetworking.registerGlobalReceiver(
                MusicNetwork.REMOVE_CHUNK_CLIENT,
                (client, handler, buf, responseSender) -> {

                    String regionName = buf.method_19772();
                    long chunk = buf.readLong();

                    client.execute(() -> {

                        Region region =
                                ClientRegionCache.getRegions()
                                        .get(regionName);

                        if (region == null) return;

                        // The region drops the chunk before the loop runs, so it is not among the
                        // regions that can take the chunk back.
                        region.removeChunk(chunk);

                        ClientChunkCache.removeChunk(chunk);

                        for (Region other : ClientRegionCache.getRegions().values()) {
                            // Because addChunk compares priorities, the highest-priority region
                            // still covering the chunk ends up in the lookup.
                            if (other.containsChunk(chunk)) ClientChunkCache.addChunk(chunk, other);
                        }

                        class_437 currentScreen =
                                client.field_1755;

                        if (currentScreen instanceof RegionManagerScreen screen) {

                            screen.refreshRegionData();
                        }
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.REGION_EDITOR, (client, handler, buf, responseSender) -> {

            // The packet carries no data; it only toggles the editor on the client thread.
            client.execute(RegionEditor::toggle);
        });

        ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.OPEN_MANAGER, (client, handler, buf, responseSender) -> {

            // Opening the screen goes through client.execute, so it happens on the client thread.
            client.execute(() -> class_310.method_1551().method_1507(new RegionManagerScreen()));
        });

        ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.EVENT_MUSIC_START,
                (client, handler, buf, responseSender) -> {

                    // Layout: track count, that many names, then the override flag. All of it is
                    // read here, because the task below runs later on the client thread.
                    int musicCount = buf.readInt();

                    ArrayList<String> tracks =
                            new ArrayList<>();

                    for (int i = 0; i < musicCount; i++) {

                        tracks.add(buf.method_19772());
                    }

                    boolean override =
                            buf.readBoolean();

                    client.execute(() -> {

                        EventMusicManager.start(
                                tracks,
                                override
                        );
                    });
                });

        ClientPlayNetworking.registerGlobalReceiver(MusicNetwork.EVENT_MUSIC_STOP, (client, handler, buf, responseSender) -> {

            // Stop carries no data and only calls EventMusicManager.stop on the client thread.
            client.execute(() -> EventMusicManager.stop());
        });
    }
}
