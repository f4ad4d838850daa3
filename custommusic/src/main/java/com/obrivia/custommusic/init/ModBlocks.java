/*
 * Declares the mod's four blocks on one deferred register, each created by its own block class
 * with properties set through a lambda. The holders are shared by ModItems for block items and by
 * ModBlockEntities for type validity, so renaming an entry changes all three ids.
 */
package com.obrivia.custommusic.init;

import com.obrivia.custommusic.block.DiscPlayerBlock;
import com.obrivia.custommusic.block.RadioAmplifierBlock;
import com.obrivia.custommusic.block.RadioBroadcasterBlock;
import com.obrivia.custommusic.block.RadioStationModifierBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * createBlocks gives the registerBlock helper, which passes the adjusted Properties into each
     * constructor reference.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("custommusic");

    /**
     * strength(2f) sets both hardness and blast resistance to 2, and requiresCorrectToolForDrops
     * means breaking it with a tool outside the block's tags yields no item.
     */
    public static final DeferredHolder<Block, DiscPlayerBlock> DISC_PLAYER = BLOCKS.registerBlock(
            "disc_player",
            DiscPlayerBlock::new,
            p -> p.strength(2f).requiresCorrectToolForDrops()
    );

    // Radio blocks use stone sounds
    public static final DeferredHolder<Block, RadioBroadcasterBlock> RADIO_BROADCASTER = BLOCKS.registerBlock(
            "radio_broadcaster",
            RadioBroadcasterBlock::new,
            p -> p.strength(1.5f).sound(SoundType.STONE)
    );

    /**
     * The amplifier and modifier share the broadcaster's 1.5 strength and stone sound, and unlike
     * the disc player they are not gated on the correct tool.
     */
    public static final DeferredHolder<Block, RadioAmplifierBlock> RADIO_AMPLIFIER = BLOCKS.registerBlock(
            "radio_amplifier",
            RadioAmplifierBlock::new,
            p -> p.strength(1.5f).sound(SoundType.STONE)
    );

    public static final DeferredHolder<Block, RadioStationModifierBlock> RADIO_MODIFIER = BLOCKS.registerBlock(
            "radio_modifier",
            RadioStationModifierBlock::new,
            p -> p.strength(1.5f).sound(SoundType.STONE)
    );
}
