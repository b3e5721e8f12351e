package com.quatazo.musicregions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;

/**
 * Starts the game stand-in on a folder, the way the README's start command does, and plays
 * console lines on it.
 */
public final class Game {

    public final Main main;

    private Game(Main main) {
        this.main = main;
    }

    /** Copies the named test tracks into config/musicregions/music, then starts the game. */
    public static Game start(Path dir, String... tracks) throws Exception {
        Path music = Files.createDirectories(dir.resolve("config/musicregions/music"));
        for (String track : tracks) Files.copy(track(track), music.resolve(track));
        return new Game(new Main(dir));
    }

    public static Path track(String name) throws Exception {
        return Path.of(Game.class.getResource("/music/" + name).toURI());
    }

    /** Everything the game printed for these lines. */
    public String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(main.line(line));
        return out.toString();
    }

    /** The chat lines the game printed for these lines, without their prefix. */
    public List<String> chat(String... lines) throws Exception {
        return Arrays.stream(run(lines).split("\n")).filter(l -> l.startsWith("[chat] "))
                .map(l -> l.substring(7)).collect(Collectors.toList());
    }

    public RegionManager regions() {
        return MusicRegionState.get(main.server.world).getRegionManager();
    }
}
