/*
 * A slotless menu tied to one radio broadcaster block entity, keeping that entity and its position
 * for screens to read. The client builds it from the position in the open buffer, and the menu
 * closes once the player is more than 8 blocks from the block's centre.
 */
package com.obrivia.custommusic.menu;

import com.obrivia.custommusic.blockentity.RadioBroadcasterBlockEntity;
import com.obrivia.custommusic.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Menu for a Radio Broadcaster. It has no slots.
 */
public class RadioStationMenu extends AbstractContainerMenu {

    private final RadioBroadcasterBlockEntity blockEntity;
    private final BlockPos broadcasterPos;

    /**
     * The client reads the position the server wrote and looks up the entity in its own level; a
     * missing or different entity there makes the cast or getBlockPos throw.
     */
    public RadioStationMenu(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        this(containerId, inv,
                (RadioBroadcasterBlockEntity) inv.player.level().getBlockEntity(extraData.readBlockPos()));
    }

    public RadioStationMenu(int containerId, Inventory inv, RadioBroadcasterBlockEntity blockEntity) {
        super(ModMenuTypes.RADIO_STATION_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.broadcasterPos = blockEntity.getBlockPos();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to shift-click, so EMPTY ends the transfer at once.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Squared distance from the block centre is compared with 64, giving an 8-block limit; 7
        // blocks away gives 49, which stays open.
        return player.distanceToSqr(
                broadcasterPos.getX() + 0.5,
                broadcasterPos.getY() + 0.5,
                broadcasterPos.getZ() + 0.5) <= 64;
    }

    public BlockPos getBroadcasterPos() { return broadcasterPos; }
    public RadioBroadcasterBlockEntity getBlockEntity() { return blockEntity; }
}
