/*
 * Defines a block that owns a RadioBroadcasterBlockEntity and, on an empty-handed use, opens that
 * entity's menu for a server player, with the block position written into the open-menu data.
 */
package com.obrivia.custommusic.block;

import com.obrivia.custommusic.blockentity.RadioBroadcasterBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class RadioBroadcasterBlock extends Block implements EntityBlock {
    /**
     * The codec only carries block properties, like the other blocks of this mod.
     */
    public static final MapCodec<RadioBroadcasterBlock> CODEC = simpleCodec(RadioBroadcasterBlock::new);

    public RadioBroadcasterBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RadioBroadcasterBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Nothing opens on the client side or when the block entity at the position is of another
        // type.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof RadioBroadcasterBlockEntity be) {
            serverPlayer.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // Counts as handled even when no menu opened, so the use goes no further.
        return InteractionResult.SUCCESS;
    }
}
