// Stand-in for Minecraft 1.20.1 (ServerCommandSource), written from the mod's calls: a command
// typed by the player; feedback is printed as a chat line.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

public class class_2168 {

    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public boolean method_9259(int level) {
        return player.method_5687(level);
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println("[chat] " + feedback.get().getString());
    }

    public class_3218 method_9225() {
        return player.method_51469();
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
