// Stand-in for Minecraft 1.20.1 (ServerPlayerEntity), written from the mod's calls and the
// launcher's: the connected player with its permission level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {

    public final MinecraftServer server;
    public final class_3244 networkHandler = new class_3244(this);
    public int permissionLevel;

    public class_3222(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public class_3218 method_51469() {
        return server.world;
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }
}
