// Stand-in for Fabric API's client networking: a payload arrives as bytes (its channel id, then the
// payload), is decoded with the codec registered for that channel and handed to its receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.*;

import java.util.*;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }
    public interface Context {}
    private static final Map<String, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                 PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id().toString(), handler) == null;
    }

    /** A server's message made of strings, as the bytes that arrive. */
    public static void receive(String channel, String... fields) {
        ByteBuf buffer = Unpooled.buffer();
        ByteBufCodecs.STRING_UTF8.encode(buffer, channel);
        for (String field : fields) ByteBufCodecs.STRING_UTF8.encode(buffer, field);
        receive(buffer);
    }

    @SuppressWarnings("unchecked")
    public static void receive(ByteBuf buffer) {
        String channel = ByteBufCodecs.STRING_UTF8.decode(buffer);
        var codec = PayloadTypeRegistry.playS2C().codecs.get(channel);
        var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(channel);
        if (codec != null && handler != null) handler.receive(codec.decode(buffer), new Context() {});
    }
}
