/*
 * A plain block with a tier block-state property. Both the default state and every placement use
 * NORMAL, so any other tier has to be set by code that changes the state after placement.
 */
package com.obrivia.custommusic.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public class RadioAmplifierBlock extends Block {
    /**
     * The codec rebuilds the block from its properties only; the tier lives in the block state.
     */
    public static final MapCodec<RadioAmplifierBlock> CODEC = simpleCodec(RadioAmplifierBlock::new);
    public static final EnumProperty<RadioAmplifierTier> TIER = EnumProperty.create("tier", RadioAmplifierTier.class);

    public RadioAmplifierBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(TIER, RadioAmplifierTier.NORMAL));
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TIER);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The placement context is ignored, and the tier is always NORMAL.
        return this.defaultBlockState().setValue(TIER, RadioAmplifierTier.NORMAL);
    }
}
