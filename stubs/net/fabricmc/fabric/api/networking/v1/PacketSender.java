// Stand-in for Fabric API's PacketSender; the project sends through ClientPlayNetworking instead.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
