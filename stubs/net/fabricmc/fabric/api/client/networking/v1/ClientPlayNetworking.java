package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's ClientPlayNetworking: the client's receivers, and sending to the server. */
public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Goes through the payload's C2S codec to the server, as this client's player. */
    public static void send(class_8710 payload) {
        // Hands the payload to the server's handler within this call, unlike Fabric, which sends
        // it over the connection to be handled later on the server thread.
        class_8710 received = PayloadTypeRegistry.clientToServer(payload);
        class_310 client = class_310.method_1551();
        if (client.connection == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        ServerPlayNetworking.receive(client.connection, received);
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_310 client, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(client, client.field_1724, PacketSender.NONE));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player, PacketSender responseSender) {
    }
}
