// Stands in for the host (NeoForge): item slots kept as stacks.
package net.neoforged.neoforge.transfer.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class ItemStacksResourceHandler implements ResourceHandler<ItemResource> {
    private final List<ItemStack> stacks;

    public ItemStacksResourceHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    @Override public int size() { return stacks.size(); }
    @Override public ItemResource getResource(int index) { return ItemResource.of(stacks.get(index)); }
    @Override public int getAmountAsInt(int index) { return stacks.get(index).getCount(); }
    @Override public int getCapacityAsInt(int index, ItemResource resource) { return resource.isEmpty() ? 99 : Math.min(99, resource.toStack(1).getMaxStackSize()); }
    @Override public boolean isValid(int index, ItemResource resource) { return true; }
    protected void onContentsChanged(int index, ItemStack previousStack) {}

    public void set(int index, ItemResource resource, int amount) {
        ItemStack previous = stacks.get(index);
        stacks.set(index, resource.toStack(amount));
        onContentsChanged(index, previous);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack previous = stacks.get(index);
        // An empty resource just gives 0 here, while NeoForge's handler throws on an empty
        // resource or a negative amount; a negative amount here makes inserted negative, so it
        // also returns 0.
        if (resource.isEmpty() || !isValid(index, resource) || !(previous.isEmpty() || resource.matches(previous))) return 0;
        int inserted = Math.min(amount, getCapacityAsInt(index, resource) - previous.getCount());
        if (inserted <= 0) return 0;
        stacks.set(index, resource.toStack(previous.getCount() + inserted));
        transaction.onEnd(committed -> {
            if (committed) onContentsChanged(index, previous);
            else stacks.set(index, previous);
        });
        return inserted;
    }

    public void serialize(ValueOutput output) { output.store("stacks", ItemStack.OPTIONAL_CODEC.listOf(), stacks); }

    public void deserialize(ValueInput input) {
        input.read("stacks", ItemStack.OPTIONAL_CODEC.listOf()).ifPresent(list -> {
            for (int i = 0; i < stacks.size(); i++) stacks.set(i, i < list.size() ? list.get(i) : ItemStack.EMPTY);
        });
    }
}
