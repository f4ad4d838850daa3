// Stands in for the host (Minecraft): a container of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    /**
     * Empty default here; Minecraft's Container makes it abstract.
     */
    default void setChanged() {}
}
