/*
 * Tells a client to start an audio file at a block position, partway through if the start time
 * lies in the past. The file, position and elapsed milliseconds are handed to AudioPlayer on the
 * client's main thread.
 */
package com.obrivia.custommusic.network;

import com.obrivia.custommusic.audio.AudioPlayer;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.slf4j.Logger;

public record PlaySoundPacket(String filename, BlockPos position, long startTime) implements CustomPacketPayload {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final Type<PlaySoundPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("custommusic", "play_sound"));

    public static final StreamCodec<FriendlyByteBuf, PlaySoundPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PlaySoundPacket::filename,
            BlockPos.STREAM_CODEC, PlaySoundPacket::position,
            ByteBufCodecs.VAR_LONG, PlaySoundPacket::startTime,
            PlaySoundPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            long currentTime = System.currentTimeMillis();
            // The offset is the current time minus the sender's start time, clamped at zero. A
            // start of 10000 and a current time of 12500 give 2500 ms. A start ahead of this clock
            // gives 0 rather than a negative seek.
            long offsetMs = Math.max(0, currentTime - startTime);
            LOGGER.info("[Packet] ✅ RECEIVED PlaySoundPacket: {} at {} (Offset: {}ms)", filename, position, offsetMs);
            AudioPlayer.playSoundAt(filename, position, offsetMs);
        });
    }
}
