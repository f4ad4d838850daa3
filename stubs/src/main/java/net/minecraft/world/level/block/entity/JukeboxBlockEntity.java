// Stands in for the host (Minecraft): the vanilla jukebox's one slot.
package net.minecraft.world.level.block.entity;

import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.JUKEBOX, pos, state); }

    public ItemStack getItem(int slot) { return item; }
    public void setItem(int slot, ItemStack stack) { item = stack; }
    public ItemStack removeItem(int slot, int amount) { return item.split(amount); }

    /** Throws the record out; mixins may hook this. */
    public void popOutTheItem() {
        if (level == null || level.isClientSide() || item.isEmpty()) return;
        Host.dropped(item, worldPosition);
        item = ItemStack.EMPTY;
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) { popOutTheItem(); }
}
