// Stands in for the host (Minecraft): the vanilla items the host offers.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

/**
 * Only air, stone and jukebox exist here, unlike Minecraft's full item list.
 */
public class Items {
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item JUKEBOX = register("jukebox", new BlockItem(Blocks.JUKEBOX, new Item.Properties().stacksTo(1)));

    private static Item register(String name, Item item) { return BuiltInRegistries.ITEM.register(Identifier.parse(name), item); }
}
