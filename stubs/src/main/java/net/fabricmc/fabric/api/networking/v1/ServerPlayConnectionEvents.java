// Stand-in for Fabric API, written from the mod's calls: fired when a player has joined. The
// packet sender is not used by the mod and stays null here.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class ServerPlayConnectionEvents {

    public static final Event<Join> JOIN = new Event<>();

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_3244 handler, Object sender, MinecraftServer server);
    }
}
