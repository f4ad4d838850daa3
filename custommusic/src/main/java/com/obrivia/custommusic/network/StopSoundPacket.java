/*
 * Tells a client to stop whatever AudioPlayer is playing at a block position, on the client's main
 * thread.
 */
package com.obrivia.custommusic.network;

import com.obrivia.custommusic.audio.AudioPlayer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StopSoundPacket(String filename, BlockPos position) implements CustomPacketPayload {

    /**
     * Registered as server-to-client in ModMessages.
     */
    public static final Type<StopSoundPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("custommusic", "stop_sound"));

    public static final StreamCodec<FriendlyByteBuf, StopSoundPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, StopSoundPacket::filename,
            BlockPos.STREAM_CODEC, StopSoundPacket::position,
            StopSoundPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // Only the position is passed on; the filename is decoded but unused, which is why senders
        // such as DiscPlayerModeChangePacket can leave it empty.
        context.enqueueWork(() -> AudioPlayer.stopSoundAt(position));
    }
}
