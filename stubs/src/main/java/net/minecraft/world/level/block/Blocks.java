// Stands in for the host (Minecraft): the vanilla blocks the host's world has.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Blocks {
    public static final Block AIR = register("air", new Block(new Block.Properties()));
    public static final Block STONE = register("stone", new Block(new Block.Properties()));
    public static final Block JUKEBOX = register("jukebox", new JukeboxBlock(new Block.Properties()));

    private static Block register(String name, Block block) { return BuiltInRegistries.BLOCK.register(Identifier.parse(name), block); }
}
