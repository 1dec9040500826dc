/*
 * Receives the server's (key, value) string pairs on the lgf:state channel and hands each value to
 * the listeners subscribed to its key, in subscription order. register must run before messages
 * arrive; listen may run at any time, since both sides share one map.
 */
package lgf.mods.core.net;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Le broker des messages du serveur : chaque message (cle, valeur) du canal
 * du mod va aux seuls abonnes de sa cle.
 */
public final class ModState {

    /**
     * A listener added twice for one key runs twice per message.
     */
    private static final Map<String, List<Consumer<String>>> LISTENERS = new HashMap<>();

    public record Payload(String key, String value) implements CustomPacketPayload {
        public static final Type<Payload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("lgf", "state"));
        /**
         * Reads and writes key then value, each a length-prefixed UTF-8 string.
         */
        public static final StreamCodec<ByteBuf, Payload> CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, Payload::key, ByteBufCodecs.STRING_UTF8, Payload::value, Payload::new);

        @Override
        public Type<Payload> type() {
            return TYPE;
        }
    }

    private ModState() {
    }

    /** Inscrit le canal et son receveur. */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(Payload.TYPE, Payload.CODEC);
        // A key with no listener falls back to an empty list, so its message is dropped.
        ClientPlayNetworking.registerGlobalReceiver(Payload.TYPE, (payload, context) ->
                LISTENERS.getOrDefault(payload.key(), List.of()).forEach(l -> l.accept(payload.value())));
    }

    public static void listen(String key, Consumer<String> listener) {
        LISTENERS.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }
}
