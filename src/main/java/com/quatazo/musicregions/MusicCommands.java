/*
 * Builds the Brigadier tree for the music command, with every subcommand under one root gated by
 * source.method_9259(2). Each executor follows the same path: look up MusicRegionState for the
 * source's method_9225() value, take its RegionManager, check for a selected region where one is
 * needed, change the region, call state.method_80(), then reply to the source. Most edits act on
 * the manager's single selected region, so select must run first or addmusic, removemusic,
 * priority, color, paint, unpaint and info only reply "No region selected." The editor, reload and
 * manager subcommands only send an empty-payload packet through MusicNetwork to the method_9207()
 * player, and radius writes the process-wide EditorSettings value.
 */
package com.quatazo.musicregions;

import com.mojang.brigadier.CommandDispatcher;

/**
 * Holds no state of its own; each command reads MusicRegionState, MusicList or EditorSettings when
 * it runs, so nothing is cached between executions.
 */
public class MusicCommands {

    /**
     * Builds the whole tree in one dispatcher.register call. Every argument is
     * StringArgumentType.word(), so names, track ids, numbers and colors must each be a single
     * unquoted word made of letters, digits and the characters _ - . +; any numeric meaning is
     * parsed by hand afterwards, through parseNumber or Integer.parseInt.
     */
    public static void register(
            CommandDispatcher<net.minecraft.class_2168> dispatcher
    ) {

        // The requires predicate sits on the root literal, so in Brigadier it covers every child:
        // a source for which method_9259(2) is false can neither run nor be offered any music
        // subcommand.
        dispatcher.register(
                net.minecraft.class_2170
                        .method_9247("music")
                        .requires(source -> source.method_9259(2))

                        .executes(context -> {

                            // Plain /music with no subcommand only prints the mod name and changes
                            // nothing.
                            context.getSource().method_9226(
                                    () -> net.minecraft.class_2561.method_43470(
                                            "Music Regions Mod"
                                    ),
                                    false
                            );

                            // Brigadier takes this int as the command's result; every executor in
                            // this tree returns 1, the paths that only send an error reply
                            // included.
                            return 1;
                        })

                        // ===== CREATE =====
                        .then(net.minecraft.class_2170.method_9247("create")
                                .then(net.minecraft.class_2170.method_9244("name", com.mojang.brigadier.arguments.StringArgumentType.word())
                                        .executes(context -> {

                                            // The word is read back by the node name it was
                                            // declared with, so this string must match the "name"
                                            // given to method_9244 on the argument node just
                                            // above.
                                            String name = com.mojang.brigadier.arguments.StringArgumentType
                                                    .getString(context, "name");

                                            // State is looked up on every run from the source's
                                            // method_9225() value instead of being kept in a
                                            // field, so each command acts on what
                                            // MusicRegionState.get returns for that world at that
                                            // moment.
                                            MusicRegionState state =
                                                    MusicRegionState.get(context.getSource().method_9225());
                                            RegionManager manager =
                                                    state.getRegionManager();

                                            // No check for an existing name precedes createRegion
                                            // here, unlike the CREATE_REGION packet receiver,
                                            // which returns early when the regions map already
                                            // holds the key; the reply below says Created either
                                            // way.
                                            manager.createRegion(name);

                                            // Each command that changes the manager or a region
                                            // calls state.method_80() after the change and before
                                            // replying; the read-only commands list, listmusic,
                                            // info and inspect never call it.
                                            state.method_80();

                                            context.getSource().method_9226(
                                                    () -> net.minecraft.class_2561.method_43470(
                                                            "Created region: " + name
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })))
                        // ===== LIST =====
                        .then(net.minecraft.class_2170.method_9247("list")
                                .executes(context -> {

                                    MusicRegionState state =
                                            MusicRegionState.get(context.getSource().method_9225());
                                    RegionManager manager =
                                            state.getRegionManager();

                                    // getRegions() is used as a map (isEmpty, values()), keyed by
                                    // name as the packet receivers' get(regionName) calls show; an
                                    // empty map produces only the single "No regions created."
                                    // line.
                                    if (manager.getRegions().isEmpty()) {

                                        context.getSource().method_9226(
                                                () -> net.minecraft.class_2561.method_43470(
                                                        "No regions created."
                                                ),
                                                false
                                        );

                                        return 1;
                                    }

                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Regions:"
                                            ),
                                            false
                                    );

                                    // One feedback line per region, in the map's values() order,
                                    // each prefixed with "- ". The lambda may capture region
                                    // because an enhanced-for variable is effectively final within
                                    // each iteration.
                                    for (Region region : manager.getRegions().values()) {

                                        context.getSource().method_9226(
                                                () -> net.minecraft.class_2561.method_43470(
                                                        "- " + region.getName()
                                                ),
                                                false
                                        );
                                    }

                                    return 1;
                                })
                        )
                        // ===== LIST MUSIC =====
                        .then(net.minecraft.class_2170.method_9247("listmusic")
                                .executes(context -> {

                                    // MusicList.getAll() is called twice, once for the empty test
                                    // and once for the loop, and each call sees whatever the list
                                    // holds at that time.
                                    if (MusicList.getAll().isEmpty()) {
                                        context.getSource().method_9226(
                                                () -> net.minecraft.class_2561.method_43470(
                                                        "No music found."
                                                ),
                                                false
                                        );
                                        return 1;
                                    }
                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Available Music:"
                                            ),
                                            false
                                    );
                                    // Each entry is echoed exactly as stored, which is the same
                                    // set of strings addmusic offers as suggestions.
                                    for (String music : MusicList.getAll()) {
                                        context.getSource().method_9226(
                                                () -> net.minecraft.class_2561.method_43470(
                                                        "- " + music
                                                ),
                                                false
                                        );
                                    }
                                    return 1;
                                })
                        )
                        // ===== REGION INFO =====
                        .then(net.minecraft.class_2170.method_9247("info")
                                .executes(context -> {

                                    // info only reads; it neither changes the selection nor calls
                                    // method_80().
                                    MusicRegionState state =
                                            MusicRegionState.get(context.getSource().method_9225());

                                    RegionManager manager =
                                            state.getRegionManager();

                                    // getSelectedRegion takes no player, so every operator working
                                    // through this MusicRegionState shares one selection, set by
                                    // the select subcommand.
                                    Region region =
                                            manager.getSelectedRegion();

                                    // Returning here keeps the getName, getChunks and other calls
                                    // below from running on null.
                                    if (region == null) {

                                        context.getSource().method_9226(
                                                () -> net.minecraft.class_2561.method_43470(
                                                        "No region selected."
                                                ),
                                                false
                                        );

                                        return 1;
                                    }

                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Region: " + region.getName()
                                            ),
                                            false
                                    );

                                    // Reports only how many chunks the region holds via
                                    // getChunks().size(), not which ones; inspect is the way to
                                    // test the chunk the player stands in.
                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Chunks painted: "
                                                            + region.getChunks().size()
                                            ),
                                            false
                                    );

                                    // getMusicTracks() is concatenated directly, so the printed
                                    // format is whatever that collection's toString gives.
                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Music Tracks: "
                                                            + region.getMusicTracks()
                                            ),
                                            false
                                    );

                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Priority: "
                                                            + region.getPriority()
                                            ),
                                            false
                                    );

                                    // %06X prints the int as upper-case hex padded to six digits:
                                    // 255 prints #0000FF, 16746496 prints #FF8800, and a negative
                                    // value such as -1 prints all eight digits, #FFFFFFFF.
                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    String.format(
                                                            "Color: #%06X",
                                                            region.getColor()
                                                    )
                                            ),
                                            false
                                    );

                                    return 1;
                                })
                        )

                        // ===== CHUNK INFO =====
                        .then(
                                net.minecraft.class_2170.method_9247("inspect")
                                        .executes(context -> {

                                            // Position comes from the method_9207() player, the
                                            // same source paint and unpaint use.
                                            net.minecraft.class_3222 player =
                                                    context.getSource().method_9207();

                                            // field_9181 is taken as chunkX and field_9180 as
                                            // chunkZ here, the same pairing paint and unpaint use,
                                            // so all three commands agree on which chunk is meant.
                                            int chunkX =
                                                    player.method_31476().field_9181;

                                            int chunkZ =
                                                    player.method_31476().field_9180;

                                            MusicRegionState state =
                                                    MusicRegionState.get(
                                                            context.getSource()
                                                                    .method_9225()
                                                    );

                                            RegionManager manager =
                                                    state.getRegionManager();

                                            // getRegionAtChunk takes only the two coordinates, not
                                            // the selection, so the answer can name a region other
                                            // than the selected one; it returns one Region or
                                            // null, and any choice among candidates is made inside
                                            // RegionManager.
                                            Region region =
                                                    manager.getRegionAtChunk(
                                                            chunkX,
                                                            chunkZ
                                                    );

                                            // The chunk line is printed before the region test, so
                                            // it appears even when no region covers the chunk.
                                            context.getSource().method_9226(
                                                    () -> net.minecraft.class_2561.method_43470(
                                                            "Chunk: "
                                                                    + chunkX
                                                                    + ", "
                                                                    + chunkZ
                                                    ),
                                                    false
                                            );

                                            // A null result gives "Region: None"; inspect never
                                            // changes state in either branch.
                                            if (region == null) {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "Region: None"
                                                        ),
                                                        false
                                                );

                                            } else {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "Region: "
                                                                        + region.getName()
                                                        ),
                                                        false
                                                );
                                            }

                                            return 1;
                                        })
                        )
                        // ===== SELECT =====
                        .then(net.minecraft.class_2170.method_9247("select")
                                .then(net.minecraft.class_2170.method_9244("name", com.mojang.brigadier.arguments.StringArgumentType.word())
                                        .executes(context -> {

                                            // Read the same way as in create, through the "name"
                                            // node declared just above.
                                            String name = com.mojang.brigadier.arguments.StringArgumentType
                                                    .getString(context, "name");

                                            MusicRegionState state =
                                                    MusicRegionState.get(context.getSource().method_9225());
                                            RegionManager manager =
                                                    state.getRegionManager();

                                            // selectRegion reports by its boolean whether the name
                                            // was found; neither branch calls state.method_80(),
                                            // unlike the subcommands that edit region data.
                                            if (manager.selectRegion(name)) {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "Selected region: " + name
                                                        ),
                                                        false
                                                );

                                            } else {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "Region not found."
                                                        ),
                                                        false
                                                );
                                            }

                                            return 1;
                                        })))
                        // ===== ADD MUSIC =====
                        .then(net.minecraft.class_2170.method_9247("addmusic")

                                .then(net.minecraft.class_2170.method_9244(
                                                "name",
                                                com.mojang.brigadier.arguments.StringArgumentType.word()
                                        )

                                        .suggests((context, builder) -> {

                                            // Every name from MusicList.getAll() is added to the
                                            // builder, with no narrowing by what the user has
                                            // typed so far in this provider.
                                            for (String music : MusicList.getAll()) {

                                                builder.suggest(music);
                                            }

                                            // buildFuture returns the collected suggestions; with
                                            // an empty music list that is an empty set.
                                            return builder.buildFuture();
                                        })

                                        .executes(context -> {

                                            MusicRegionState state =
                                                    MusicRegionState.get(
                                                            context.getSource().method_9225()
                                                    );

                                            RegionManager manager =
                                                    state.getRegionManager();

                                            Region region =
                                                    manager.getSelectedRegion();

                                            // The selection is checked before the track word is
                                            // read, so with nothing selected the argument is never
                                            // looked at.
                                            if (region == null) {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "No region selected."
                                                        ),
                                                        false
                                                );

                                                return 1;
                                            }

                                            // The track is any single word and is not checked
                                            // against MusicList, so a name absent from listmusic
                                            // is still stored.
                                            String music =
                                                    com.mojang.brigadier.arguments.StringArgumentType.getString(
                                                            context,
                                                            "name"
                                                    );

                                            // What happens with a track the region already holds
                                            // is decided by addMusic; the reply below is sent in
                                            // any case.
                                            region.addMusic(music);

                                            state.method_80();

                                            context.getSource().method_9226(
                                                    () -> net.minecraft.class_2561.method_43470(
                                                            "Added music to "
                                                                    + region.getName()
                                                                    + ": "
                                                                    + music
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })
                                )
                        )
                        // ===== REMOVE MUSIC =====
                        .then(net.minecraft.class_2170.method_9247("removemusic")

                                .then(net.minecraft.class_2170.method_9244(
                                                "name",
                                                com.mojang.brigadier.arguments.StringArgumentType.word()
                                        )

                                        .suggests((context, builder) -> {

                                            // The suggestion provider does its own state lookup
                                            // each time it runs, so it offers the tracks of
                                            // whatever region is selected at that moment.
                                            MusicRegionState state =
                                                    MusicRegionState.get(
                                                            context.getSource().method_9225()
                                                    );

                                            RegionManager manager =
                                                    state.getRegionManager();

                                            Region region =
                                                    manager.getSelectedRegion();

                                            // With nothing selected no suggestions are added and
                                            // an empty set is returned; execution then replies "No
                                            // region selected."
                                            if (region != null) {

                                                for (String music : region.getMusicTracks()) {

                                                    builder.suggest(music);
                                                }
                                            }

                                            return builder.buildFuture();
                                        })

                                        .executes(context -> {

                                            MusicRegionState state =
                                                    MusicRegionState.get(
                                                            context.getSource().method_9225()
                                                    );

                                            RegionManager manager =
                                                    state.getRegionManager();

                                            Region region =
                                                    manager.getSelectedRegion();

                                            // Same selection guard as addmusic, checked before the
                                            // argument is read.
                                            if (region == null) {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "No region selected."
                                                        ),
                                                        false
                                                );

                                                return 1;
                                            }

                                            String music =
                                                    com.mojang.brigadier.arguments.StringArgumentType.getString(
                                                            context,
                                                            "name"
                                                    );

                                            // removeMusic is called even for a name the region
                                            // does not hold, and the reply still says Removed.
                                            region.removeMusic(music);

                                            state.method_80();

                                            context.getSource().method_9226(
                                                    () -> net.minecraft.class_2561.method_43470(
                                                            "Removed music from "
                                                                    + region.getName()
                                                                    + ": "
                                                                    + music
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })
                                )
                        )
                        // ===== PRIORITY =====
                        .then(net.minecraft.class_2170.method_9247("priority")
                                .then(net.minecraft.class_2170.method_9244("number", com.mojang.brigadier.arguments.StringArgumentType.word())
                                        .executes(context -> {

                                            MusicRegionState state =
                                                    MusicRegionState.get(context.getSource().method_9225());

                                            RegionManager manager =
                                                    state.getRegionManager();

                                            Region region =
                                                    manager.getSelectedRegion();

                                            // The selection is checked before parsing, so with
                                            // nothing selected an invalid number gets the
                                            // selection reply, not the number hint.
                                            if (region == null) {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "No region selected."
                                                        ),
                                                        false
                                                );

                                                return 1;
                                            }

                                            // The priority is parsed from a word, e.g. "10" gives
                                            // 10 and "-3" gives -3. It is stored as parsed, with
                                            // no clamping here. A word that does not parse changes
                                            // nothing and only gets the hint.
                                            Integer priority = parseNumber(context, "priority");

                                            // A null means parseNumber has already sent the hint,
                                            // so the command stops without touching the region or
                                            // calling method_80().
                                            if (priority == null) return 1;

                                            // Stored only after a successful parse, then persisted
                                            // through method_80() before the reply.
                                            region.setPriority(priority);

                                            state.method_80();

                                            context.getSource().method_9226(
                                                    () -> net.minecraft.class_2561.method_43470(
                                                            "Set priority for "
                                                                    + region.getName()
                                                                    + ": "
                                                                    + priority
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })
                                )
                        )
                        // ===== COLOR =====
                        .then(net.minecraft.class_2170.method_9247("color")
                                .then(net.minecraft.class_2170.method_9244("hex", com.mojang.brigadier.arguments.StringArgumentType.word())
                                        .executes(context -> {

                                            MusicRegionState state =
                                                    MusicRegionState.get(context.getSource().method_9225());

                                            RegionManager manager =
                                                    state.getRegionManager();

                                            Region region =
                                                    manager.getSelectedRegion();

                                            // The selection guard runs before the hex word is
                                            // read, so nothing below is reached without a region.
                                            if (region == null) {

                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "No region selected."
                                                        ),
                                                        false
                                                );

                                                return 1;
                                            }

                                            // The word must be bare hex digits: '#' is not allowed
                                            // in a Brigadier word, and a prefix such as "0xFF"
                                            // passes the word check but fails parseInt because 'x'
                                            // is not a hex digit.
                                            String hex = com.mojang.brigadier.arguments.StringArgumentType
                                                    .getString(context, "hex");

                                            try {

                                                // Radix-16 parse: "FF8800" gives 16746496 and "ff"
                                                // gives 255. No range check follows, so "1000000"
                                                // stores 16777216 and "-1" stores -1, while eight
                                                // digits above 7FFFFFFF such as "FFFFFFFF" overflow
                                                // int, throw, and land in the catch.
                                                int color = Integer.parseInt(hex, 16);

                                                region.setColor(color);

                                                state.method_80();

                                                // The reply echoes the typed word upper-cased, not
                                                // the parsed value, so "ff" is shown as #FF while
                                                // info later shows the same color as #0000FF.
                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "Set color for "
                                                                        + region.getName()
                                                                        + ": #"
                                                                        + hex.toUpperCase()
                                                        ),
                                                        false
                                                );

                                            } catch (NumberFormatException e) {

                                                // On a failed parse nothing is stored and
                                                // method_80() is not reached, since both follow
                                                // parseInt inside the try.
                                                context.getSource().method_9226(
                                                        () -> net.minecraft.class_2561.method_43470(
                                                                "Invalid color. Use format: FFFFFF"
                                                        ),
                                                        false
                                                );
                                            }

                                            // Reached by both the success and the invalid-color
                                            // path.
                                            return 1;
                                        })))
                        // ===== PAINT =====
                        .then(net.minecraft.class_2170.method_9247("paint")
                                .executes(context -> {

                                    MusicRegionState state =
                                            MusicRegionState.get(context.getSource().method_9225());

                                    RegionManager manager =
                                            state.getRegionManager();

                                    // The selection is checked before the player is read, so with
                                    // nothing selected the player's position is never used.
                                    if (manager.getSelectedRegion() == null) {

                                        context.getSource().method_9226(
                                                () -> net.minecraft.class_2561.method_43470("No region selected."),
                                                false
                                        );

                                        return 1;
                                    }

                                    // The chunk comes from where the player stands, the same
                                    // method_31476() lookup inspect uses.
                                    net.minecraft.class_3222 player = context.getSource().method_9207();

                                    net.minecraft.class_1923 pos = player.method_31476();

                                    int chunkX = pos.field_9181;
                                    int chunkZ = pos.field_9180;

                                    // getSelectedRegion() is called again rather than reusing the
                                    // earlier result; nothing between the two calls changes the
                                    // selection. How the two coordinates are stored is left to
                                    // Region.addChunk.
                                    manager.getSelectedRegion().addChunk(chunkX, chunkZ);

                                    state.method_80();

                                    // The reply prints the coordinates, not a region name; a chunk
                                    // already in the region still gets this reply.
                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Painted chunk: " + chunkX + ", " + chunkZ
                                            ),
                                            false
                                    );

                                    return 1;
                                })
                        )

                        // ===== UNPAINT =====
                        .then(net.minecraft.class_2170.method_9247("unpaint")
                                .executes(context -> {

                                    MusicRegionState state =
                                            MusicRegionState.get(context.getSource().method_9225());

                                    RegionManager manager =
                                            state.getRegionManager();

                                    // Same guard as paint; unpaint does nothing else when no
                                    // region is selected.
                                    if (manager.getSelectedRegion() == null) {

                                        context.getSource().method_9226(
                                                () -> net.minecraft.class_2561.method_43470("No region selected."),
                                                false
                                        );

                                        return 1;
                                    }

                                    net.minecraft.class_3222 player = context.getSource().method_9207();

                                    net.minecraft.class_1923 pos = player.method_31476();

                                    int chunkX = pos.field_9181;
                                    int chunkZ = pos.field_9180;

                                    // Acts on the selected region alone, and the reply below says
                                    // Removed whether or not that region held the chunk.
                                    manager.getSelectedRegion().removeChunk(chunkX, chunkZ);

                                    state.method_80();

                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Removed chunk: " + chunkX + ", " + chunkZ
                                            ),
                                            false
                                    );

                                    return 1;
                                })
                        )
                        // ===== EDITOR =====
                        .then(net.minecraft.class_2170.method_9247("editor").executes(context -> {
                                    // editor sends no chat reply; the REGION_EDITOR packet to this
                                    // player is its only effect.
                                    net.minecraft.class_3222 player = context.getSource().method_9207();

                                    // The packet is empty, so the radius is not carried with it.
                                    MusicNetwork.sendEditorToggle(player);

                                    return 1;
                                })
                        )
                        // ===== RADIUS =====
                        .then(net.minecraft.class_2170.method_9247("radius")
                                .then(net.minecraft.class_2170.method_9244("number", com.mojang.brigadier.arguments.StringArgumentType.word())
                                        .executes(context -> {

                                            // The radius is parsed from a word. The value is
                                            // clamped to zero or more inside setRadius, not here.
                                            // A word that does not parse only gets the hint.
                                            Integer radius = parseNumber(context, "radius");

                                            // As with priority, a null means parseNumber already
                                            // replied and nothing is stored.
                                            if (radius == null) return 1;

                                            // EditorSettings keeps one static radius, so this
                                            // value applies to the whole process, not only to the
                                            // calling player.
                                            EditorSettings.setRadius(radius);

                                            // The reply prints the parsed value, not the stored
                                            // one: "-5" is echoed as -5 while setRadius stores 0.
                                            context.getSource().method_9226(
                                                    () -> net.minecraft.class_2561.method_43470(
                                                            "Editor radius set to: " + radius
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })))
                        // ===== RELOAD =====
                        .then(net.minecraft.class_2170.method_9247("reload")
                                .executes(context -> {

                                    net.minecraft.class_3222 player =
                                            context.getSource().method_9207();

                                    // Only a packet goes to the calling player; the server-side
                                    // MusicList is not touched here, so listmusic and addmusic
                                    // suggestions are unchanged by this command.
                                    MusicNetwork.sendMusicReload(player);

                                    context.getSource().method_9226(
                                            () -> net.minecraft.class_2561.method_43470(
                                                    "Music library reload requested."
                                            ),
                                            false
                                    );

                                    return 1;
                                }))
                        // ===== MANAGER =====
                        .then(net.minecraft.class_2170.method_9247("manager")
                                .executes(context -> {

                                    net.minecraft.class_3222 player = context.getSource().method_9207();

                                    // Sends the empty OPEN_MANAGER packet and gives no chat reply.
                                    MusicNetwork.sendManagerOpen(player);

                                    return 1;
                                })
                        )
        );
    }

    /**
     * The "number" word as an int, or null after the hint for what was meant, as color replies to
     * text that is not hex.
     */
    private static Integer parseNumber(
            com.mojang.brigadier.context.CommandContext<net.minecraft.class_2168> context,
            String what
    ) {

        // Both callers name their argument node "number", so that node name is fixed here and what
        // only shapes the message. "42" gives 42 and "+7" gives 7, while "4.5", "abc" or
        // "2147483648" (one above the int maximum) throw and fall to the catch.
        try {
            return Integer.parseInt(
                    com.mojang.brigadier.arguments.StringArgumentType.getString(
                            context,
                            "number"
                    )
            );
        } catch (NumberFormatException e) {

            // For example, radius given "abc" replies "Invalid radius. Use a whole number."
            context.getSource().method_9226(
                    () -> net.minecraft.class_2561.method_43470(
                            "Invalid " + what + ". Use a whole number."
                    ),
                    false
            );

            // Null rather than a default value, so each caller can tell a failed parse apart and
            // skip its update.
            return null;
        }
    }
}
