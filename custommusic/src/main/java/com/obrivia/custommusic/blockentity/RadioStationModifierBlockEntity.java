/*
 * Block entity that only binds this block to the RADIO_MODIFIER_BE type; it stores no data and
 * defines no behaviour of its own.
 */
package com.obrivia.custommusic.blockentity;

import com.obrivia.custommusic.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RadioStationModifierBlockEntity extends BlockEntity {
    public RadioStationModifierBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RADIO_MODIFIER_BE.get(), pos, state);
    }
}
