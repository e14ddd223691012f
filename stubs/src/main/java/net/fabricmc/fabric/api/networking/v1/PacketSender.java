// Stand-in of Fabric API's PacketSender: only a type in the JOIN callback's signature.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
