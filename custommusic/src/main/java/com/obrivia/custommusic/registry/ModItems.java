/*
 * Creates the deferred item register for the custommusic namespace and registers one disk item,
 * built by CustomMusicDiskItem's constructor, that stacks to one and is fire resistant.
 */
package com.obrivia.custommusic.registry;

import com.obrivia.custommusic.item.CustomMusicDiskItem;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("custommusic");
    public static final Supplier<Item> CUSTOM_MUSIC_DISK = ITEMS.registerItem("custom_music_disk", CustomMusicDiskItem::new,() -> new Item.Properties().stacksTo(1).fireResistant());
}
