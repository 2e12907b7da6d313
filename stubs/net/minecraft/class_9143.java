package net.minecraft;

/** Stand-in for Minecraft's ValueFirstEncoder. */
public interface class_9143<B, V> {
    void encode(V value, B buf);
}
