// Stand-in for Minecraft 1.20.1 (the integrated server), written from the mod's calls and the
// launcher's: one world, the server's command dispatcher, and tasks run on its thread (the
// launcher is one thread, so a task runs at once).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;

import net.minecraft.class_2168;
import net.minecraft.class_3218;

public class MinecraftServer {

    public final class_3218 world;
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();

    public MinecraftServer(Path worldDir) {
        this.world = new class_3218(worldDir);
    }

    public void execute(Runnable task) {
        task.run();
    }
}
