/*
 * Lets a client switch a disc player's mode on the server. The server stores the new mode and
 * echoes it as a DiscPlayerModeSyncPacket to players in range, so their copies of the block entity
 * match. It then stops the requester's audio for that block. The mode travels as its enum name
 * string.
 */
package com.obrivia.custommusic.network;

import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DiscPlayerModeChangePacket(BlockPos pos, DiscPlayerMode mode) implements CustomPacketPayload {
    public static final Type<DiscPlayerModeChangePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("custommusic", "disc_player_mode_change"));

    public static final StreamCodec<FriendlyByteBuf, DiscPlayerModeChangePacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, DiscPlayerModeChangePacket::pos,
            ByteBufCodecs.STRING_UTF8.map(s -> {
                try {
                    return DiscPlayerMode.valueOf(s.toUpperCase());
                } catch (IllegalArgumentException e) {
                    return DiscPlayerMode.DIRECT_PLAY;
                }
            }, DiscPlayerMode::name), DiscPlayerModeChangePacket::mode,
            DiscPlayerModeChangePacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ServerLevel level = player.level();

            // Same loaded-and-reachable guard as the other disc player packets: interaction reach
            // plus 4.0 blocks of slack.
            if (!level.isLoaded(pos) || !player.canInteractWithBlock(pos, 4.0)) {
                return;
            }

            var blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof DiscPlayerBlockEntity be) {
                // The server copy is updated first, so the sync packets below and later server
                // reads agree.
                be.setCurrentMode(mode);
                // Broadcast the mode change to all clients in radius
                level.players().forEach(nearbyPlayer -> {
                    // 1024 is 32 squared, compared against the squared distance to the block's
                    // corner. The requesting player also receives the sync when inside that
                    // radius.
                    if (nearbyPlayer.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) <= 1024) { // 32 blocks radius
                        ModMessages.sendToPlayer(new DiscPlayerModeSyncPacket(pos, mode), nearbyPlayer);
                    }
                });

                // Stop any currently playing audio for this player
                ModMessages.sendToPlayer(new StopSoundPacket("", pos), player);
            }
        });
    }
}
