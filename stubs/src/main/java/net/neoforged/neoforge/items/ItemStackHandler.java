// Stands in for the host (NeoForge): the older item handler, read only to load its saved stacks.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;

public class ItemStackHandler {
    private final List<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void deserialize(ValueInput input) {
        input.read("Items", ItemStack.OPTIONAL_CODEC.listOf()).ifPresent(list -> {
            for (int i = 0; i < Math.min(list.size(), stacks.size()); i++) stacks.set(i, list.get(i));
        });
    }
}
