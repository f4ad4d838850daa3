// Stands in for the host (NeoForge): a menu slot over an item resource handler.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.IndexModifier;
import net.neoforged.neoforge.transfer.ResourceHandler;

public class ResourceHandlerSlot extends Slot {
    private final ResourceHandler<ItemResource> handler;
    private final IndexModifier<ItemResource> modifier;
    private final int slotIndex;
    private ItemStack shown = ItemStack.EMPTY;

    public ResourceHandlerSlot(ResourceHandler<ItemResource> handler, IndexModifier<ItemResource> modifier, int index, int x, int y) {
        // Slot gets no container here, and this stub does not override the Slot methods that use
        // the container, such as remove, whereas NeoForge's slot takes from the handler.
        super(null, index, x, y);
        this.handler = handler;
        this.modifier = modifier;
        this.slotIndex = index;
    }

    /** The handler's content as a stack; changes to it are written back by setChanged. */
    @Override
    public ItemStack getItem() {
        if (!handler.getResource(slotIndex).matches(shown) || handler.getAmountAsInt(slotIndex) != shown.getCount()) {
            shown = handler.getResource(slotIndex).toStack(handler.getAmountAsInt(slotIndex));
        }
        return shown;
    }

    @Override
    public void set(ItemStack stack) {
        shown = stack;
        modifier.set(slotIndex, ItemResource.of(stack), stack.getCount());
    }

    @Override public void setChanged() { set(shown); }
    @Override public boolean mayPlace(ItemStack stack) { return handler.isValid(slotIndex, ItemResource.of(stack)); }
    @Override public int getMaxStackSize(ItemStack stack) { return handler.getCapacityAsInt(slotIndex, ItemResource.of(stack)); }
}
