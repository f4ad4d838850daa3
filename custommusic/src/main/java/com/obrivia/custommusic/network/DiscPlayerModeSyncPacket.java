/*
 * Client-side mirror of a disc player's mode. The server sends it after a mode change, and handle
 * writes the mode into the local DiscPlayerBlockEntity at the given position. Its codec matches
 * DiscPlayerModeChangePacket's, sending the enum name as a string.
 */
package com.obrivia.custommusic.network;

import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DiscPlayerModeSyncPacket(BlockPos pos, DiscPlayerMode mode) implements CustomPacketPayload {
    public static final Type<DiscPlayerModeSyncPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("custommusic", "disc_player_mode_sync"));

    public static final StreamCodec<FriendlyByteBuf, DiscPlayerModeSyncPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, DiscPlayerModeSyncPacket::pos,
                    ByteBufCodecs.STRING_UTF8.map(s -> {
                        try {
                            return DiscPlayerMode.valueOf(s.toUpperCase());
                        } catch (IllegalArgumentException e) {
                            return DiscPlayerMode.DIRECT_PLAY;
                        }
                    }, DiscPlayerMode::name), DiscPlayerModeSyncPacket::mode,
                    DiscPlayerModeSyncPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // Client-side handling
            var be = Minecraft.getInstance().level.getBlockEntity(pos);
            // If the client's level has no disc player block entity at that position, the update
            // is skipped without error.
            if (be instanceof DiscPlayerBlockEntity discPlayerBE) {
                discPlayerBE.setCurrentMode(mode);
            }
        });
    }
}
