/*
 * Builds the Disc Player container: one disc slot backed by the block entity's inventory, then the
 * player's standard inventory, with shift-click moving stacks between the two groups. The client
 * constructor looks the block entity up from the position that DiscPlayerBlock writes when opening
 * the menu, and the menu stays open while the player is within eight blocks of the block's centre.
 */
package com.obrivia.custommusic.menu;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ResourceHandlerSlot;

/**
 * Menu for a Disc Player: its disc slot, then the player's inventory.
 */
public class DiscPlayerMenu extends AbstractContainerMenu {

    /**
     * Kept so screens and packets can reach the block entity behind this menu.
     */
    private final DiscPlayerBlockEntity blockEntity;
    private final BlockPos blockPos;

    /**
     * The position must hold a DiscPlayerBlockEntity in the client's level for the cast and the
     * next constructor to work.
     */
    public DiscPlayerMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        this(containerId, inv,
                (DiscPlayerBlockEntity) inv.player.level().getBlockEntity(extraData.readBlockPos()));
    }

    public DiscPlayerMenu(int containerId, Inventory inv, DiscPlayerBlockEntity blockEntity) {
        super(ModMenuTypes.DISC_PLAYER_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.blockPos = blockEntity.getBlockPos();
        // Menu index 0 sits at 80, 20; changes made through the slot go to the inventory's set, so
        // the block entity holds the disc.
        this.addSlot(new ResourceHandlerSlot(blockEntity.getInventory(), blockEntity.getInventory()::set, 0, 80, 20));
        // The standard slots follow at indices 1 to 36: 27 main inventory slots, then the 9 hotbar
        // slots, so index 28 is hotbar slot 0.
        this.addStandardInventorySlots(inv, 8, 84);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // The disc goes back to the inventory; from the inventory, a disc goes into the disc slot
        boolean moved = index == 0
                ? this.moveItemStackTo(stack, 1, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, 1, false);
        // An empty result tells the caller nothing moved, which ends repeated shift-click moves.
        if (!moved) {
            return ItemStack.EMPTY;
        }
        // Writes the leftover back through the slot so the change reaches the block entity, or
        // clears it when all of it moved.
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is 8 squared: a player exactly 8 blocks from the centre on one axis still passes, one
        // further does not.
        return player.distanceToSqr(
                blockPos.getX() + 0.5,
                blockPos.getY() + 0.5,
                blockPos.getZ() + 0.5) <= 64;
    }

    public BlockPos getBlockPos() { return blockPos; }
    public DiscPlayerBlockEntity getBlockEntity() { return blockEntity; }
}
