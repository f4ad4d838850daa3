/*
 * Defines a block that only attaches a RadioStationModifierBlockEntity; it has no use override, so
 * using it keeps the default block behaviour.
 */
package com.obrivia.custommusic.block;

import com.obrivia.custommusic.blockentity.RadioStationModifierBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RadioStationModifierBlock extends Block implements EntityBlock {
    public static final MapCodec<RadioStationModifierBlock> CODEC = simpleCodec(RadioStationModifierBlock::new);

    public RadioStationModifierBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A new block entity is made for each placed block at its position.
        return new RadioStationModifierBlockEntity(pos, state);
    }
}
