// Stand-in for Minecraft 1.20.1's launcher (net.minecraft.client.main.Main) with Fabric Loader's
// start-up, written from what the mod needs, not the game's code: it creates the client (its pack
// providers through the mods' mixin configs), calls the mods' `main` then `client` entrypoints,
// starts the integrated server with one player, and plays console lines (see the README). The
// `chronicle` line stands in for the calendar mod's server side.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1113;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3283;
import net.minecraft.class_3285;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.injection.ModifyArg;

public class Main {

    private static final String PACK_MANAGER_INIT =
            "Lnet/minecraft/resource/ResourcePackManager;<init>([Lnet/minecraft/resource/ResourcePackProvider;)V";
    private static final double EYE_HEIGHT = 1.62;

    private final Path gameDir;
    public class_310 client;
    public MinecraftServer server;
    public class_3222 player;
    private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
    private final List<String> lastFrame = new ArrayList<>();
    private int mouseX;
    private int mouseY;
    private boolean running = true;
    /** What the start printed. */
    public final String startLog;

    public static void main(String[] args) throws Exception {
        // The game's launcher reads its directory from a --gameDir option, defaulting to the
        // working directory; here the first argument names it, or else run.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String text;
        while (game.running && (text = in.readLine()) != null) game.line(text);
        if (game.running) game.line("quit");
    }

    public Main(Path gameDir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        this.gameDir = gameDir;
        startLog = captured(() -> {
            new FabricLoader(gameDir);
            JsonObject mod = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject();
            client = new class_310(new class_3283(packProviders(mod)));
            for (String side : new String[] {"main", "client"}) {
                // Only entries written as plain class names are read; Fabric Loader also accepts
                // objects with an adapter and a value, and references to a method or field.
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    Object initializer = Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
                    if (initializer instanceof ModInitializer main) main.onInitialize();
                    else ((ClientModInitializer) initializer).onInitializeClient();
                }
            }
            client.method_1520().method_14445();
            client.method_1521().join();

            server = new MinecraftServer(gameDir.resolve("world"));
            // Both dispatchers' callbacks get null for the registry access, and the server's
            // callbacks get null for the environment as well; the game passes real values.
            CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(server.commands, null, null));
            ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(clientCommands, null));
            player = new class_3222(server, 4);
            ClientPlayNetworking.connect(player);
            client.field_1724 = new class_746();
            client.field_1687 = new class_638();
            // The packet sender is null here; Fabric passes a real one to join listeners.
            ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(player.networkHandler, null, server));
            return null;
        });
    }

    private static String resource(String name) throws Exception {
        try (var in = Main.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("No " + name + " on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The providers handed to the ResourcePackManager constructor, after each client mixin's @ModifyArg. */
    private static class_3285[] packProviders(JsonObject mod) throws Exception {
        // The mixins start from an empty array, and their @ModifyArg methods are called directly;
        // in the game the array already holds the built-in and folder pack providers, and Mixin
        // weaves the method into the constructor call.
        class_3285[] providers = new class_3285[0];
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = JsonParser.parseString(resource(config.getAsString())).getAsJsonObject();
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
                for (Method method : mixin.getDeclaredMethods()) {
                    ModifyArg modifyArg = method.getAnnotation(ModifyArg.class);
                    if (modifyArg == null || !modifyArg.at().target().equals(PACK_MANAGER_INIT)) continue;
                    Constructor<?> constructor = mixin.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    method.setAccessible(true);
                    providers = (class_3285[]) method.invoke(constructor.newInstance(), (Object) providers);
                }
            }
        }
        return providers;
    }

    /** Runs the task, printing as usual, and returns what it printed. */
    private static String captured(Callable<?> task) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                copy.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                copy.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
        try {
            task.call();
        } finally {
            System.out.flush();
            System.setOut(console);
        }
        return copy.toString(StandardCharsets.UTF_8);
    }

    /** Plays one console line and returns what the game printed for it. */
    public String line(String text) throws Exception {
        return captured(() -> {
            try {
                play(text.stripLeading().replace("\r", ""));
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
            // The game draws a frame between two inputs, so an open screen sees each change.
            if (client.field_1755 != null) drawScreen();
            return null;
        });
    }

    private void play(String text) throws Exception {
        String[] words = text.split(" +");
        String rest = text.contains(" ") ? text.substring(text.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "" -> { }
            case "tab" -> suggest(rest.startsWith("/") ? rest.substring(1) : rest);
            case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
            case "tp" -> {
                player.teleport(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                client.field_1724.teleport(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "look" -> client.field_1765 = words[1].equals("none") ? null : new class_3965(new class_2338(
                    Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
            case "hold", "release" -> (words[1].equals("attack") ? client.field_1690.field_1886 : client.field_1690.field_1904)
                    .method_23481(words[0].equals("hold"));
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (client.field_1755 != null) client.field_1755.method_25402(mouseX, mouseY, 0);
            }
            case "type" -> {
                for (char c : rest.toCharArray()) if (client.field_1755 != null) client.field_1755.method_25400(c, 0);
            }
            case "close" -> {
                if (client.field_1755 != null) client.field_1755.method_25419();
            }
            case "screenshot" -> {
                if (client.field_1755 == null) {
                    System.out.println("No screen is open.");
                    return;
                }
                Path file = gameDir.resolve(rest);
                ImageIO.write(drawScreen(), "png", file.toFile());
                System.out.println("Saved screenshot as " + file);
            }
            case "status" -> status();
            case "overlay" -> lastFrame.forEach(System.out::println);
            case "chronicle" -> chronicle(words);
            case "save" -> server.world.method_17983().save();
            case "quit" -> {
                server.world.method_17983().save();
                running = false;
            }
            default -> {
                if (text.startsWith("/")) command(text.substring(1));
                else System.out.println("Unknown console line: " + text);
            }
        }
    }

    /** The client's dispatcher runs the command when it can; otherwise the server's does. */
    private void command(String command) {
        try {
            try {
                clientCommands.execute(command, new FabricClientCommandSource());
            } catch (CommandSyntaxException notClient) {
                server.commands.execute(command, new class_2168(player));
            }
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] " + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[chat] An unexpected error occurred trying to execute that command: " + e);
        }
    }

    private void suggest(String partial) throws CommandSyntaxException {
        Set<String> found = new LinkedHashSet<>(clientCommands.suggest(partial, new FabricClientCommandSource()));
        found.addAll(server.commands.suggest(partial, new class_2168(player)));
        found.forEach(suggestion -> System.out.println("[suggestion] " + suggestion));
    }

    /** One game tick: sounds, the end-of-tick listeners, then one frame. */
    private void tick() {
        client.method_1483().method_4880();
        client.method_1538().method_18669();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client));

        class_4597.class_4598 consumers = client.method_22940().method_23000();
        consumers.drawn.clear();
        // The eyes sit at the centre of the player's block, 1.62 above the ground height given for
        // column 0, 0; the game uses the player's own eye position.
        class_243 eyes = new class_243(client.field_1724.method_31477() + 0.5,
                client.field_1687.method_8624(net.minecraft.class_2902.class_2903.field_13202, 0, 0) + EYE_HEIGHT, client.field_1724.method_31479() + 0.5);
        // One frame follows each tick here; the game draws frames at their own rate, independent
        // of ticks.
        WorldRenderContext context = new WorldRenderContext(new class_4587(), new class_4184(eyes));
        WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(l -> l.afterEntities(context));
        lastFrame.clear();
        for (int i = 0; i + 3 < consumers.drawn.size(); i += 4) {
            List<float[]> quad = consumers.drawn.subList(i, i + 4);
            float[] c = quad.get(0);
            double minX = quad.stream().mapToDouble(v -> v[0]).min().orElseThrow() + eyes.field_1352;
            double maxX = quad.stream().mapToDouble(v -> v[0]).max().orElseThrow() + eyes.field_1352;
            double minZ = quad.stream().mapToDouble(v -> v[2]).min().orElseThrow() + eyes.field_1350;
            double maxZ = quad.stream().mapToDouble(v -> v[2]).max().orElseThrow() + eyes.field_1350;
            lastFrame.add(String.format(Locale.ROOT, "[quad] x %.0f..%.0f z %.0f..%.0f y %.1f colour %.2f %.2f %.2f %.2f",
                    minX, maxX, minZ, maxZ, c[1] + eyes.field_1351, c[3], c[4], c[5], c[6]));
        }
    }

    private BufferedImage drawScreen() {
        // The screen is drawn into a fixed 480 by 270 image; the game draws at the window's scaled
        // size.
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        client.field_1755.method_25394(new class_332(image), mouseX, mouseY, 0);
        return image;
    }

    private void status() {
        System.out.println("[status] chunk " + player.method_31476().field_9181 + ", " + player.method_31476().field_9180);
        System.out.println("[status] screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
        for (class_1113 sound : client.method_1483().playing.keySet()) {
            System.out.printf(Locale.ROOT, "[status] sound %s %s volume %.3f%n",
                    sound.method_4775(), sound.method_4774().method_14840(), sound.method_4781());
        }
        System.out.println("[status] vanilla music " + (client.method_1538().isPlaying() ? "on" : "off"));
    }

    /** The calendar mod's server side: event_started (id, track list, override) and event_ended (id). */
    private void chronicle(String[] words) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(words[2]);
        if (words[1].equals("start")) {
            buf.method_10804(words.length - 4);
            for (int i = 4; i < words.length; i++) buf.method_10814(words[i]);
            buf.writeBoolean(Boolean.parseBoolean(words[3]));
        }
        ServerPlayNetworking.send(player, new class_2960("chronicle-world-calendar",
                words[1].equals("start") ? "event_started" : "event_ended"), buf);
    }
}
