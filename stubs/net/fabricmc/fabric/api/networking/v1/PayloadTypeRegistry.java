package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry a
 * direction. Sending puts a payload through its codec into a byte buffer and reads it back out.
 */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>();

    public final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Payload " + id.id() + " is already registered");
        }
        return new class_8710.class_9155<>(id, codec);
    }

    @SuppressWarnings("unchecked")
    static <T extends class_8710> T transfer(PayloadTypeRegistry<class_9129> registry, T payload) {
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) registry.codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("No codec registered for payload " + payload.method_56479().id());
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    /** Encodes with the payload's registered codec and decodes the bytes, as the peer would. */
    public static <T extends class_8710> T clientToServer(T payload) {
        return transfer(C2S, payload);
    }

    public static <T extends class_8710> T serverToClient(T payload) {
        return transfer(S2C, payload);
    }
}
