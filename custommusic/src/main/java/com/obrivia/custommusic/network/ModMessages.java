/*
 * Declares the mod's network channel and the direction of each payload. Three payloads are handled
 * on the client: PlaySoundPacket, StopSoundPacket and DiscPlayerModeSyncPacket. Four are handled
 * on the server: DiscPlayerActionPacket, DiscPlayerModeChangePacket,
 * DiscPlayerFrequencyChangePacket and RadioStationUpdatePacket. Each handler delegates to the
 * packet's own handle method. The two send helpers are what the packets use to reply.
 */
package com.obrivia.custommusic.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModMessages {
    /**
     * Both sides register this version string for the channel; it has to change whenever any
     * payload's wire format changes.
     */
    private static final String PROTOCOL_VERSION = "1";

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // optional() marks the channel as not required of the remote side, so a connection is not
        // refused when the other end lacks it.
        final PayloadRegistrar registrar = event.registrar("custommusic")
                .versioned(PROTOCOL_VERSION)
                .optional();

        registrar.playToClient(
                PlaySoundPacket.TYPE,
                PlaySoundPacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );

        registrar.playToServer(
                DiscPlayerActionPacket.TYPE,
                DiscPlayerActionPacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );

        registrar.playToClient(
                StopSoundPacket.TYPE,
                StopSoundPacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );

        registrar.playToClient(
                DiscPlayerModeSyncPacket.TYPE,
                DiscPlayerModeSyncPacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );

        registrar.playToServer(
                DiscPlayerModeChangePacket.TYPE,
                DiscPlayerModeChangePacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );

        registrar.playToServer(
                DiscPlayerFrequencyChangePacket.TYPE,
                DiscPlayerFrequencyChangePacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );

        registrar.playToServer(
                RadioStationUpdatePacket.TYPE,
                RadioStationUpdatePacket.STREAM_CODEC,
                (packet, context) -> packet.handle(context)
        );
    }

    /**
     * Players without an attached connection are skipped instead of causing a null dereference.
     */
    public static void sendToPlayer(CustomPacketPayload packet, ServerPlayer player) {
        if (player.connection != null) {
            player.connection.send(packet);
        }
    }

    public static void sendToServer(CustomPacketPayload packet) {
        // Goes through the client-side distributor, so it is only for use on the client.
        ClientPacketDistributor.sendToServer(packet);
    }
}
