package com.obrivia.custommusic.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModMessages {
    private static final String PROTOCOL_VERSION = "1";

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("custommusic")
            .versioned(PROTOCOL_VERSION)
            .optional();

        registrar.playToClient(
            PlaySoundPacket.TYPE,
            PlaySoundPacket.STREAM_CODEC,
            (packet, context) -> packet.handle(context)
        );

        registrar.playToClient(
            StopSoundPacket.TYPE,
            StopSoundPacket.STREAM_CODEC,
            (packet, context) -> packet.handle(context)
        );
    }

    public static void sendToPlayer(CustomPacketPayload packet, ServerPlayer player) {
        if (player.connection != null) {
            player.connection.send(packet);
        }
    }
}
