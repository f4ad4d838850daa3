// Stands in for the host (Minecraft): a game packet for a listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
