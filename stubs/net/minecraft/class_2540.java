package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's PacketByteBuf: a growing byte buffer with separate write and read positions. */
public class class_2540 {
    private byte[] bytes = new byte[16];
    private int writeIndex;
    private int readIndex;

    /**
     * Returns nothing, unlike Netty's ByteBuf.writeByte, which returns the buffer for chaining.
     */
    public void writeByte(int value) {
        if (writeIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writeIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readIndex >= writeIndex) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return bytes[readIndex++];
    }

    public void writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(bits >>> shift);
        }
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            bits = bits << 8 | (readByte() & 0xFF);
        }
        return Float.intBitsToFloat(bits);
    }

    /** VarInt: seven bits a byte, low bits first, the high bit set while more follow. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
