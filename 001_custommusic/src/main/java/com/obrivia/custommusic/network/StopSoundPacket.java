package com.obrivia.custommusic.network;

import com.obrivia.custommusic.audio.AudioPlayer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StopSoundPacket(BlockPos position) implements CustomPacketPayload {
    public static final Type<StopSoundPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("custommusic", "stop_sound")
    );

    public static final StreamCodec<FriendlyByteBuf, StopSoundPacket> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, StopSoundPacket::position,
        StopSoundPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            AudioPlayer.stopSoundAt(position);
        });
    }
}
