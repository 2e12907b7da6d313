package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerPlayNetworking: the server's receivers, and sending to a player's client. */
public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Goes through the payload's S2C codec to the client playing as this player, if it is connected. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.serverToClient(payload);
        class_310 client = class_310.method_1551();
        if (client != null && client.connection == player) {
            ClientPlayNetworking.receive(client, received);
        }
    }

    /** Runs the receiver registered for the payload's id; the sender is the context's player. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 sender, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(sender.method_51469().server, sender, PacketSender.NONE));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player, PacketSender responseSender) {
    }
}
