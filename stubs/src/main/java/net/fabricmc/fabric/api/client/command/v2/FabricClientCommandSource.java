// Stand-in for Fabric API, written from the mod's calls: the source of a client command; its
// feedback is printed as a chat line.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

public class FabricClientCommandSource {

    public void sendFeedback(class_2561 message) {
        System.out.println("[chat] " + message.getString());
    }
}
