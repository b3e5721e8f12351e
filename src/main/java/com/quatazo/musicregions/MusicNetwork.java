/*
 * Defines the channel ids for region editing and music events and handles that traffic on the
 * server side in both directions. The send methods fill a PacketByteBufs buffer in a fixed field
 * order and hand it to ServerPlayNetworking for one player, while registerServerReceivers installs
 * handlers for edit packets arriving from clients. Each receiver reads its buffer first, then
 * queues the work with server.execute, checks canManageRegions, changes MusicRegionState, calls
 * state.method_80(), and answers either with a full sendRegions resync or with a single-chunk
 * update. sendRegions streams all regions as one REGION_SYNC count followed by REGION_SYNC_PART
 * pieces.
 */
package com.quatazo.musicregions;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

/**
 * Holds no mutable state; every field is a constant channel id, and the same id must be used on
 * the sending and receiving ends.
 */
public class MusicNetwork {

    // =========================================================
    // REGION NETWORK KEYS
    // =========================================================

    public static final class_2960 REGION_SYNC =
            new class_2960("musicregions", "region_sync");


    /**
     * Sent with an empty payload by sendEditorToggle.
     */
    public static final class_2960 REGION_EDITOR =
            new class_2960("musicregions", "region_editor");

    /**
     * Received here with two ints, x then z, the layout sendChunkEdit writes.
     */
    public static final class_2960 PAINT_CHUNK =
            new class_2960("musicregions", "paint_chunk");

    /**
     * Same two-int layout as PAINT_CHUNK.
     */
    public static final class_2960 REMOVE_CHUNK =
            new class_2960("musicregions", "remove_chunk");

    public static final class_2960 CREATE_REGION =
            new class_2960("musicregions", "create_region");

    public static final class_2960 SET_COLOR =
            new class_2960("musicregions", "set_color");

    public static final class_2960 OPEN_MANAGER =
            new class_2960("musicregions", "open_manager");

    public static final class_2960 ADD_MUSIC =
            new class_2960("musicregions", "add_music");

    public static final class_2960 REMOVE_MUSIC =
            new class_2960("musicregions", "remove_music");

    public static final class_2960 SET_PRIORITY =
            new class_2960("musicregions", "set_priority");

    public static final class_2960 REMOVE_REGION =
            new class_2960("musicregions", "remove_region");

    /**
     * Carries a region name and one packed chunk long, written by sendAddedChunk.
     */
    public static final class_2960 ADD_CHUNK_CLIENT =
            new class_2960("musicregions", "add_chunk_client");

    public static final class_2960 REGION_SYNC_PART =
            new class_2960("musicregions", "region_sync_part");

    /**
     * Built through class_2960.method_43902 rather than the constructor, with the same namespace
     * and path arguments as the others.
     */
    public static final class_2960 EVENT_MUSIC_START =
            class_2960.method_43902(
                    "musicregions",
                    "event_music_start"
            );

    public static final class_2960 MUSIC_RELOAD =
            new class_2960("musicregions", "music_reload");

    public static final class_2960 EVENT_MUSIC_STOP =
            class_2960.method_43902(
                    "musicregions",
                    "event_music_stop"
            );


    /**
     * This id comes from MusicRegions.id with only the path given.
     */
    public static final class_2960 REMOVE_CHUNK_CLIENT =
            MusicRegions.id("remove_chunk_client");

    // =========================================================
    // EDITOR TOGGLE
    // =========================================================

    public static void sendEditorToggle(
            net.minecraft.class_3222 player
    ) {

        // Empty payload; the channel alone is the signal.
        ServerPlayNetworking.send(
                player,
                REGION_EDITOR,
                PacketByteBufs.create()
        );
    }


    // =========================================================
    // REMOVED CHUNK
    // =========================================================

    public static void sendRemovedChunk(
            net.minecraft.class_3222 player,
            String regionName,
            int chunkX,
            int chunkZ
    ) {

        // Layout is the region name string, then the chunk as Region.packChunk(chunkX, chunkZ) in
        // one long, the same layout sendAddedChunk writes on its own channel.
        net.minecraft.class_2540 buf =
                PacketByteBufs.create();

        buf.method_10814(regionName);

        buf.writeLong(
                Region.packChunk(chunkX, chunkZ)
        );

        ServerPlayNetworking.send(
                player,
                REMOVE_CHUNK_CLIENT,
                buf
        );
    }


    // =========================================================
    // MUSIC RELOAD
    // =========================================================

    public static void sendMusicReload(
            net.minecraft.class_3222 player
    ) {

        ServerPlayNetworking.send(
                player,
                MUSIC_RELOAD,
                PacketByteBufs.create()
        );
    }


    // =========================================================
    // CHUNK EDIT
    // =========================================================

    public static void sendChunkEdit(
            net.minecraft.class_3222 player,
            class_2960 packet,
            int chunkX,
            int chunkZ
    ) {

        // Writes x then z as plain ints, the order the PAINT_CHUNK and REMOVE_CHUNK receivers read
        // back; the channel is passed in, so this one method serves either edit.
        net.minecraft.class_2540 buf =
                PacketByteBufs.create();

        buf.writeInt(chunkX);
        buf.writeInt(chunkZ);

        ServerPlayNetworking.send(
                player,
                packet,
                buf
        );
    }


    // =========================================================
    // SERVER RECEIVERS
    // =========================================================

    public static void registerServerReceivers() {


        // =====================================
        // CREATE REGION
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                CREATE_REGION,
                (server, player, handler, buf, responseSender) -> {

                    // The buffer is read during the handler call itself, before server.execute,
                    // because the Fabric buffer is released once the handler returns; only the
                    // decoded values are captured by the task.
                    String name = buf.method_19772();

                    // The task runs later on the server's own thread, so every state edit in these
                    // receivers happens there and not on the networking thread that delivered the
                    // packet.
                    server.execute(() -> {

                        // The permission check runs inside the task; when it fails the packet is
                        // dropped with no reply and no resync.
                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        // A duplicate name is dropped before createRegion and without a resync, so
                        // the sender sees no change.
                        if (manager.getRegions().containsKey(name)) {
                            return;
                        }

                        manager.createRegion(name);

                        state.method_80();

                        sendRegions(player);
                    });
                }
        );


        // =====================================
        // REMOVE REGION
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                REMOVE_REGION,
                (server, player, handler, buf, responseSender) -> {

                    String name = buf.method_19772();

                    server.execute(() -> {

                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        // No existence check precedes removeRegion; a resync is sent whether or
                        // not the name existed.
                        manager.removeRegion(name);

                        state.method_80();

                        sendRegions(player);
                    });
                }
        );

        // =====================================
        // PAINT CHUNK
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                PAINT_CHUNK,
                (server, player, handler, buf, responseSender) -> {

                    // Read in the same x-then-z order sendChunkEdit writes them.
                    int chunkX = buf.readInt();
                    int chunkZ = buf.readInt();

                    server.execute(() -> {

                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        // Chunk packets carry no region name; they act on the manager's selected
                        // region, the same selection the select command sets, and are dropped when
                        // nothing is selected.
                        Region region =
                                manager.getSelectedRegion();

                        if (region == null) {
                            return;
                        }

                        region.addChunk(
                                chunkX,
                                chunkZ
                        );

                        state.method_80();

                        // Only the painted chunk goes back, as name plus packed long, not a full
                        // resync.
                        sendAddedChunk(
                                player,
                                region.getName(),
                                Region.packChunk(chunkX, chunkZ)
                        );
                    });
                }
        );


        // =====================================
        // REMOVE CHUNK
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                REMOVE_CHUNK,
                (server, player, handler, buf, responseSender) -> {

                    int chunkX = buf.readInt();
                    int chunkZ = buf.readInt();

                    server.execute(() -> {

                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        Region region =
                                manager.getSelectedRegion();

                        if (region == null) {
                            return;
                        }

                        region.removeChunk(
                                chunkX,
                                chunkZ
                        );

                        state.method_80();

                        // Mirrors the paint path; sendRemovedChunk packs the pair itself.
                        sendRemovedChunk(
                                player,
                                region.getName(),
                                chunkX,
                                chunkZ
                        );
                    });
                }
        );

        // =====================================
        // ADD MUSIC
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                ADD_MUSIC,
                (server, player, handler, buf, responseSender) -> {

                    String regionName = buf.method_19772();
                    String music = buf.method_19772();

                    server.execute(() -> {

                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        // ADD_MUSIC, REMOVE_MUSIC, SET_COLOR and SET_PRIORITY name their region in
                        // the packet, so they do not depend on the selection; an unknown name is
                        // dropped without a reply.
                        Region region =
                                manager.getRegions().get(regionName);

                        if (region == null) {
                            return;
                        }

                        region.addMusic(music);

                        state.method_80();

                        sendRegions(player);
                    });
                }
        );


        // =====================================
        // REMOVE MUSIC
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                REMOVE_MUSIC,
                (server, player, handler, buf, responseSender) -> {

                    String regionName = buf.method_19772();
                    String music = buf.method_19772();

                    server.execute(() -> {

                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        Region region =
                                manager.getRegions().get(regionName);

                        if (region == null) {
                            return;
                        }

                        region.removeMusic(music);

                        state.method_80();

                        sendRegions(player);
                    });
                }
        );


        // =====================================
        // SET COLOR
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                SET_COLOR,
                (server, player, handler, buf, responseSender) -> {

                    String regionName = buf.method_19772();
                    // The color arrives as a raw int with no range check, so any value the client
                    // writes is stored as it is.
                    int color = buf.readInt();

                    server.execute(() -> {

                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        Region region =
                                manager.getRegions().get(regionName);

                        if (region == null) {
                            return;
                        }

                        region.setColor(color);

                        state.method_80();

                        sendRegions(player);
                    });
                }
        );


        // =====================================
        // SET PRIORITY
        // =====================================

        ServerPlayNetworking.registerGlobalReceiver(
                SET_PRIORITY,
                (server, player, handler, buf, responseSender) -> {

                    String regionName = buf.method_19772();
                    // Stored as sent, with no clamping, just as the priority command does.
                    int priority = buf.readInt();

                    server.execute(() -> {

                        if (!canManageRegions(player)) {
                            return;
                        }

                        MusicRegionState state =
                                MusicRegionState.get(
                                        player.method_51469()
                                );

                        RegionManager manager =
                                state.getRegionManager();

                        Region region =
                                manager.getRegions().get(regionName);

                        if (region == null) {
                            return;
                        }

                        region.setPriority(priority);

                        state.method_80();

                        sendRegions(player);
                    });
                }
        );
    }


    // =========================================================
    // REGION SYNC
    // =========================================================

    private static boolean canManageRegions(
            net.minecraft.class_3222 player
    ) {

        // Uses level 2, the same number the command root passes to method_9259, so packets and
        // commands share one threshold value.
        return player.method_5687(2);
    }

    // Sends the region count first, then each region in parts of at most
    // CHUNKS_PER_PACKET chunks; only the first part carries tracks, priority and color.
    public static void sendRegions(
            net.minecraft.class_3222 player
    ) {

        // Reads the state of the receiving player's method_51469() world, the same lookup the
        // receivers use.
        MusicRegionState state =
                MusicRegionState.get(
                        player.method_51469()
                );

        RegionManager manager =
                state.getRegionManager();

        // The count written here equals the number of parts sent below with the first flag true,
        // since every region sends exactly one such part.
        net.minecraft.class_2540 start =
                PacketByteBufs.create();

        start.writeInt(
                manager.getRegions().size()
        );

        ServerPlayNetworking.send(
                player,
                REGION_SYNC,
                start
        );

        // With 2000 per part, a region of 4500 chunks goes out as parts of 2000, 2000 and 500, and
        // exactly 2000 chunks fit one part; at 8 bytes per long a full part carries 16000 bytes of
        // chunk data plus its header.
        final int CHUNKS_PER_PACKET = 2000;

        for (Region region : manager.getRegions().values()) {

            // Copied into a list so the chunks can be sliced by index; their order is the
            // iteration order of getChunks().
            List<Long> chunks =
                    new ArrayList<>(region.getChunks());

            int chunkIndex = 0;
            boolean firstPacket = true;

            // A region with no chunks would skip the while loop and send nothing, so this branch
            // sends one part with amount 0 and the first flag true, keeping its metadata and the
            // count in step.
            if (chunks.isEmpty()) {

                net.minecraft.class_2540 part =
                        PacketByteBufs.create();

                part.method_10814(
                        region.getName()
                );

                part.writeInt(0);

                part.writeBoolean(true);

                part.writeInt(
                        region.getMusicTracks().size()
                );

                for (String music : region.getMusicTracks()) {
                    part.method_10814(music);
                }

                part.writeInt(
                        region.getPriority()
                );

                part.writeInt(
                        region.getColor()
                );

                ServerPlayNetworking.send(
                        player,
                        REGION_SYNC_PART,
                        part
                );

                continue;
            }
            // Each part is the name string, an int amount, that many longs, a boolean first, and
            // only when first is true an int track count, the track strings, an int priority and
            // an int color.
            while (chunkIndex < chunks.size()) {

                // amount is the smaller of 2000 and what remains: with 4500 chunks, chunkIndex
                // runs 0, 2000, 4000 and amount runs 2000, 2000, 500.
                int amount =
                        Math.min(
                                CHUNKS_PER_PACKET,
                                chunks.size() - chunkIndex
                        );

                net.minecraft.class_2540 part =
                        PacketByteBufs.create();

                part.method_10814(
                        region.getName()
                );

                part.writeInt(amount);

                for (int i = 0; i < amount; i++) {

                    part.writeLong(
                            chunks.get(chunkIndex + i)
                    );
                }

                part.writeBoolean(firstPacket);

                if (firstPacket) {

                    part.writeInt(
                            region.getMusicTracks().size()
                    );

                    for (String music : region.getMusicTracks()) {

                        part.method_10814(music);
                    }

                    part.writeInt(
                            region.getPriority()
                    );

                    part.writeInt(
                            region.getColor()
                    );
                }

                ServerPlayNetworking.send(
                        player,
                        REGION_SYNC_PART,
                        part
                );

                // Cleared after the first send, so later parts of the same region end at the
                // boolean; it starts true again for the next region because it is declared inside
                // the for loop.
                firstPacket = false;

                chunkIndex += amount;
            }
        }
    }

    // =========================================================
    // EVENT MUSIC START
    // =========================================================

    public static void sendEventMusicStart(
            net.minecraft.class_3222 player,
            List<String> tracks,
            boolean overrideRegions
    ) {

        // Layout is an int track count, each track string, then the override flag last; an empty
        // list writes a count of 0 followed directly by the flag.
        net.minecraft.class_2540 buf =
                PacketByteBufs.create();

        buf.writeInt(
                tracks.size()
        );

        for (String track : tracks) {

            buf.method_10814(track);
        }

        buf.writeBoolean(
                overrideRegions
        );

        ServerPlayNetworking.send(
                player,
                EVENT_MUSIC_START,
                buf
        );
    }


    // =========================================================
    // EVENT MUSIC STOP
    // =========================================================

    public static void sendEventMusicStop(
            net.minecraft.class_3222 player
    ) {

        // Stop carries no fields; the channel alone is the signal.
        net.minecraft.class_2540 buf =
                PacketByteBufs.create();

        ServerPlayNetworking.send(
                player,
                EVENT_MUSIC_STOP,
                buf
        );
    }

    public static void sendAddedChunk(
            net.minecraft.class_3222 player,
            String region,
            long chunk
    ) {

        // Takes the chunk already packed, unlike sendRemovedChunk, which packs x and z itself;
        // both write the same name-then-long layout.
        net.minecraft.class_2540 buf =
                PacketByteBufs.create();

        buf.method_10814(region);

        buf.writeLong(chunk);

        ServerPlayNetworking.send(
                player,
                ADD_CHUNK_CLIENT,
                buf
        );
    }


    // =========================================================
    // MANAGER OPEN
    // =========================================================

    public static void sendManagerOpen(
            net.minecraft.class_3222 player
    ) {

        ServerPlayNetworking.send(
                player,
                OPEN_MANAGER,
                PacketByteBufs.create()
        );
    }

}
