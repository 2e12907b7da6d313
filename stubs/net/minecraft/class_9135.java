package net.minecraft;

/** Stand-in for Minecraft's PacketCodecs: byte, VarInt and float, on the stand-in buffer. */
public final class class_9135 {
    public static final class_9139<class_2540, Byte> field_48548 =
            class_9139.method_56438((value, buf) -> buf.writeByte(value), class_2540::readByte);
    public static final class_9139<class_2540, Integer> field_48550 =
            class_9139.method_56438((value, buf) -> buf.method_10804(value), class_2540::method_10816);
    public static final class_9139<class_2540, Float> field_48552 =
            class_9139.method_56438((value, buf) -> buf.writeFloat(value), class_2540::readFloat);
}
