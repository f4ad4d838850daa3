// Stands in for the host (NeoForge): sends a payload from the client to the server.
package net.neoforged.neoforge.client.network;

import host.Host;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.send(payload, false, Host.serverPlayer);
    }
}
