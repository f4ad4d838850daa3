// Stands in for the host (Minecraft): the creative tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = ResourceKey.create("functional_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create("tools_and_utilities");
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(FUNCTIONAL_BLOCKS, TOOLS_AND_UTILITIES);
}
