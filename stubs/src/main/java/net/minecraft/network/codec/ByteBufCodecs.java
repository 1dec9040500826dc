// Stand-in for Minecraft's buffer codecs: a string is a VarInt length and its UTF-8 bytes.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            // Reads any VarInt length unchecked; Minecraft's codec rejects strings over 32767
            // characters.
            int length = 0;
            for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
                b = buffer.readByte();
                length |= (b & 0x7F) << shift;
            }
            return buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            int length = bytes.length;
            for (; length > 0x7F; length >>>= 7) buffer.writeByte(length & 0x7F | 0x80);
            buffer.writeByte(length).writeBytes(bytes);
        }
    };
}
