// Stands in for the host (NeoForge): an item with its components, without a count.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemResource {
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);
    private final ItemStack prototype;

    private ItemResource(ItemStack prototype) { this.prototype = prototype; }

    public static ItemResource of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new ItemResource(stack.copyWithCount(1)); }

    public Item getItem() { return prototype.getItem(); }
    public boolean isEmpty() { return prototype.isEmpty(); }
    public boolean matches(ItemStack stack) { return ItemStack.isSameItemSameComponents(prototype, stack); }
    public ItemStack toStack(int amount) { return amount <= 0 ? ItemStack.EMPTY : prototype.copyWithCount(amount); }

    @Override public boolean equals(Object o) { return o instanceof ItemResource r && r.matches(prototype); }
    @Override public int hashCode() { return getItem().hashCode(); }
}
