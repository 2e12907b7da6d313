package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's PacketSender: passed to handlers, not used by the mod. */
public interface PacketSender {
    PacketSender NONE = new PacketSender() { };
}
