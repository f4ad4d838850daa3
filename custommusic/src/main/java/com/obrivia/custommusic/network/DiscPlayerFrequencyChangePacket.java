/*
 * Applies a client's station choice to a disc player on the server and answers only the requesting
 * player. It stores the frequency on the block entity and looks the station up in
 * RadioFrequencyRegistry. Depending on whether the block lies in the station's range, it then
 * tells that client to play the station's audio or to stop. Other nearby players are not notified.
 */
package com.obrivia.custommusic.network;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.radio.RadioFrequency;
import com.obrivia.custommusic.radio.RadioFrequencyRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client -> Server packet to change the frequency on the Disc Player
 */
public record DiscPlayerFrequencyChangePacket(BlockPos discPlayerPos, String frequency)
        implements CustomPacketPayload {

    /**
     * Registered as client-to-server in ModMessages under
     * custommusic:disc_player_frequency_change.
     */
    public static final Type<DiscPlayerFrequencyChangePacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("custommusic", "disc_player_frequency_change"));

    public static final StreamCodec<FriendlyByteBuf, DiscPlayerFrequencyChangePacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, DiscPlayerFrequencyChangePacket::discPlayerPos,
                    ByteBufCodecs.STRING_UTF8, DiscPlayerFrequencyChangePacket::frequency,
                    DiscPlayerFrequencyChangePacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // A pattern check rather than a cast, so a context without a server player is dropped
            // silently.
            if (!(context.player() instanceof ServerPlayer player)) return;
            ServerLevel level = player.level();

            if (!level.isLoaded(discPlayerPos) || !player.canInteractWithBlock(discPlayerPos, 4.0)) {
                return;
            }

            var blockEntity = level.getBlockEntity(discPlayerPos);
            if (blockEntity instanceof DiscPlayerBlockEntity be) {
                // Stored before the registry lookup, so an unknown frequency is still saved even
                // though playback then stops.
                be.setSelectedStation(frequency);

                RadioFrequency station = RadioFrequencyRegistry.getFrequency(frequency);
                if (station != null) {
                    if (station.isInRange(discPlayerPos)) {
                        // Sending the station's start time rather than the current time lets the
                        // client seek by elapsed time. For example, a station started 30000 ms ago
                        // plays from about 30000 ms in.
                        ModMessages.sendToPlayer(new PlaySoundPacket(station.getAudioFile(), discPlayerPos, station.getStartTime()), player);
                    } else {
                        ModMessages.sendToPlayer(new StopSoundPacket("", discPlayerPos), player);
                        player.sendSystemMessage(Component.literal("§cNo signal - Out of range"));
                    }
                } else {
                    // Unknown frequency: the client is told to stop, with no out-of-range message.
                    ModMessages.sendToPlayer(new StopSoundPacket("", discPlayerPos), player);
                }
            }
        });
    }
}
