// Stands in for the host (Minecraft): the server's connection to a player's client.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public void send(CustomPacketPayload payload) {
        NetworkRegistry.send(payload, true, Minecraft.getInstance().player);
    }
}
