package com.obrivia.custommusic.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.PacketDistributor;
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
                (payload, context) -> payload.handle(context)
        );

        registrar.playToServer(
                DiscPlayerActionPacket.TYPE,
                DiscPlayerActionPacket.STREAM_CODEC,
                (payload, context) -> payload.handle(context)
        );

        registrar.playToClient(
                StopSoundPacket.TYPE,
                StopSoundPacket.STREAM_CODEC,
                (payload, context) -> payload.handle(context)
        );
    }

    public static void sendToPlayer(CustomPacketPayload packet, ServerPlayer player) {
        player.connection.send(packet);
    }

    public static void sendToServer(CustomPacketPayload packet) {
        PacketDistributor.sendToServer(packet);
    }
}
