package com.obrivia.custommusic.network;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.item.CustomMusicDiskItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DiscPlayerActionPacket(BlockPos pos, boolean isPlay) implements CustomPacketPayload {
    public static final Type<DiscPlayerActionPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("custommusic", "disc_player_action"));

    public static final StreamCodec<FriendlyByteBuf, DiscPlayerActionPacket> STREAM_CODEC =
            StreamCodec.composite(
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
            ServerLevel level = (ServerLevel) player.level();

            if (!level.isLoaded(pos) || !player.canInteractWithBlock(pos, 4.0)) {
                return;
            }

            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof DiscPlayerBlockEntity discPlayer) {

                ItemStack disc = discPlayer.getDisc();
                String filename;

                if (disc.getItem() instanceof CustomMusicDiskItem) {
                    CustomData data = disc.get(DataComponents.CUSTOM_DATA);
                    if (data != null && data.contains("CustomMusicFile")) {
                        filename = data.copyTag().getString("CustomMusicFile");
                    } else {
                        filename = "";
                    }
                } else {
                    filename = "";
                }

                if (!filename.isEmpty()) {
                    level.players().forEach(p -> {
                        if (p.distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) <= 64 * 64) {
                            if (isPlay) {
                                ModMessages.sendToPlayer(new PlaySoundPacket(filename, pos), p);
                            } else {
                                ModMessages.sendToPlayer(new StopSoundPacket(filename, pos), p);
                            }
                        }
                    });
                }
            }
        });
    }
}
