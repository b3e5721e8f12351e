// Stand-in for Fabric API, written from the mod's calls and the launcher's: the client's packet
// receivers, and packets sent to the server for the connected player (bytes copied, delivered at
// once, in order). The network handler and response sender are not used by the mod and stay null.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public class ClientPlayNetworking {

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private static class_3222 connection;

    /** The server-side player whose client this is. */
    public static void connect(class_3222 player) {
        connection = player;
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** Removes the receiver of a channel and returns it, or null when there was none. */
    public static PlayChannelHandler unregisterGlobalReceiver(class_2960 channel) {
        return RECEIVERS.remove(channel);
    }

    public static void send(class_2960 channel, class_2540 buf) {
        ServerPlayNetworking.receive(connection, channel, buf.copy());
    }

    /** Hands a packet from the server to the receiver of its channel, if any. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(class_310.method_1551(), null, buf, null);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
    }
}
