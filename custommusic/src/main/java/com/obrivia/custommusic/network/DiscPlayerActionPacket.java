/*
 * Carries a client's play or stop request for a disc player at a block position to the server. The
 * server reads the audio file name from the inserted disc and sends a PlaySoundPacket or
 * StopSoundPacket to every player in the same level near that block. The composite codec writes
 * the two record components in declaration order. handle defers all server work to the main thread
 * through enqueueWork.
 */
package com.obrivia.custommusic.network;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.item.CustomMusicDiskItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DiscPlayerActionPacket(BlockPos pos, boolean isPlay) implements CustomPacketPayload {

    /**
     * Channel id custommusic:disc_player_action; ModMessages registers it as client-to-server, so
     * handle runs on the server.
     */
    public static final Type<DiscPlayerActionPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("custommusic", "disc_player_action"));

    public static final StreamCodec<FriendlyByteBuf, DiscPlayerActionPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, DiscPlayerActionPacket::pos,
            ByteBufCodecs.BOOL, DiscPlayerActionPacket::isPlay,
            DiscPlayerActionPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ServerLevel level = player.level();

            // Requests for unloaded positions, or for blocks beyond the sender's interaction reach
            // plus 4.0 blocks of slack, are dropped without a reply, so only a player near the
            // block can start or stop it.
            if (!level.isLoaded(pos) || !player.canInteractWithBlock(pos, 4.0)) {
                return;
            }

            var blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof DiscPlayerBlockEntity be) {
                ItemStack disc = be.getDisc();
                // Stays empty unless the disc is a CustomMusicDiskItem whose custom data holds a
                // CustomMusicFile string, and an empty name means no packet is sent to anyone.
                String filename = "";

                if (disc.getItem() instanceof CustomMusicDiskItem) {
                    CustomData data = disc.get(DataComponents.CUSTOM_DATA);
                    if (data != null && data.contains("CustomMusicFile")) {
                        filename = data.copyTag().getStringOr("CustomMusicFile", "");
                    }
                }

                if (!filename.isEmpty()) {
                    final String finalFilename = filename;
                    level.players().forEach(p -> {
                        if (p.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) <= 4096) { // 64 blocks radius
                            if (isPlay) {
                                // The server's current time is sent as the start, so each client
                                // seeks by roughly the delivery delay. The stop branch carries the
                                // file name, but its receiver stops by position only.
                                ModMessages.sendToPlayer(new PlaySoundPacket(finalFilename, pos, System.currentTimeMillis()), p);
                            } else {
                                ModMessages.sendToPlayer(new StopSoundPacket(finalFilename, pos), p);
                            }
                        }
                    });
                }
            }
        });
    }
}
