/*
 * Registers the custom music disk item and one plain block item per block in ModBlocks, all on a
 * single items register. Each block item reuses its block's id, so the block and its item share a
 * name.
 */
package com.obrivia.custommusic.init;

import com.obrivia.custommusic.item.CustomMusicDiskItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("custommusic");

    /**
     * stacksTo(1) keeps each disk alone in its slot, so every disk carries its own CUSTOM_DATA
     * filename.
     */
    public static final DeferredHolder<Item, ? extends Item> CUSTOM_MUSIC_DISK = ITEMS.registerItem(
            "custom_music_disk",
            CustomMusicDiskItem::new,
            p -> p.stacksTo(1)
    );

    /**
     * registerSimpleBlockItem builds a default BlockItem that places the block held by the given
     * holder.
     */
    public static final DeferredHolder<Item, ? extends Item> DISC_PLAYER_ITEM = ITEMS.registerSimpleBlockItem(
            "disc_player", ModBlocks.DISC_PLAYER
    );

    public static final DeferredHolder<Item, ? extends Item> RADIO_BROADCASTER_ITEM = ITEMS.registerSimpleBlockItem(
            "radio_broadcaster", ModBlocks.RADIO_BROADCASTER
    );

    public static final DeferredHolder<Item, ? extends Item> RADIO_AMPLIFIER_ITEM = ITEMS.registerSimpleBlockItem(
            "radio_amplifier", ModBlocks.RADIO_AMPLIFIER
    );

    public static final DeferredHolder<Item, ? extends Item> RADIO_MODIFIER_ITEM = ITEMS.registerSimpleBlockItem(
            "radio_modifier", ModBlocks.RADIO_MODIFIER
    );
}
