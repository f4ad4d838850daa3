/*
 * Keeps a one-slot disc inventory, a play mode and a selected station string for a placed disc
 * player, and saves and loads them with the block. Every change to the slot, the mode or the
 * station marks the block dirty and, on the server, sends a block update so clients receive the
 * new state through the update tag and packet. On the client, each instance registers its position
 * with ClientRadioManager when loaded and unregisters that same position when removed.
 */
package com.obrivia.custommusic.blockentity;

import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.client.ClientRadioManager;
import com.obrivia.custommusic.init.ModBlockEntities;
import com.obrivia.custommusic.item.CustomMusicDiskItem;
import com.obrivia.custommusic.menu.DiscPlayerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

import org.jetbrains.annotations.Nullable;

public class DiscPlayerBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Single slot that accepts only CustomMusicDiskItem resources; any change to its contents
     * marks the block dirty and pushes the new state to clients.
     */
    private final ItemStacksResourceHandler inventory = new ItemStacksResourceHandler(1) {
        @Override
        public boolean isValid(int slot, ItemResource resource) {
            return resource.getItem() instanceof CustomMusicDiskItem;
        }
        @Override
        protected void onContentsChanged(int slot, ItemStack previousStack) {
            setChanged();
            syncData();
        }
    };
    private DiscPlayerMode currentMode = DiscPlayerMode.DIRECT_PLAY;
    private String selectedStation = "01.0";

    public DiscPlayerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.DISC_PLAYER_BE.get(), pos, blockState);
    }

    /**
     * Does nothing on the client or before a level is attached. On the server, sendBlockUpdated
     * makes the chunk resend this block entity's data, which getUpdatePacket and getUpdateTag
     * build.
     */
    private void syncData() {
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    public ItemStacksResourceHandler getInventory() { return inventory; }
    /**
     * Builds the returned stack from the slot's resource and stored amount.
     */
    public ItemStack getDisc() { return inventory.getResource(0).toStack(inventory.getAmountAsInt(0)); }
    public DiscPlayerMode getCurrentMode() { return currentMode; }
    public void setCurrentMode(DiscPlayerMode mode) { this.currentMode = mode; setChanged(); syncData(); }
    /**
     * The frequency and selected-station accessors read and write the same selectedStation field,
     * so either setter changes what both getters return.
     */
    public String getFrequency() { return selectedStation; }
    public void setFrequency(String freq) { this.selectedStation = freq; setChanged(); syncData(); }
    public String getSelectedStation() { return selectedStation; }
    public void setSelectedStation(String station) { this.selectedStation = station; setChanged(); syncData(); }

    @Override
    protected void saveAdditional(ValueOutput tag) {
        super.saveAdditional(tag);
        this.inventory.serialize(tag.child("Inventory"));
        tag.putString("Mode", this.currentMode.name());
        tag.putString("SelectedStation", this.selectedStation);
    }

    @Override
    protected void loadAdditional(ValueInput tag) {
        super.loadAdditional(tag);
        ValueInput savedInventory = tag.childOrEmpty("Inventory");
        this.inventory.deserialize(savedInventory);
        // When the saved inventory has no "stacks" list, the data is read a second time in the
        // ItemStackHandler layout and its slot 0 stack is copied in, so discs saved in that form
        // still load.
        if (savedInventory.read("stacks", ItemStack.OPTIONAL_CODEC.listOf()).isEmpty()) {
            ItemStackHandler legacy = new ItemStackHandler(1);
            legacy.deserialize(savedInventory);
            ItemStack stack = legacy.getStackInSlot(0);
            if (!stack.isEmpty()) {
                this.inventory.set(0, ItemResource.of(stack), stack.getCount());
            }
        }
        // A missing key gives "DIRECT_PLAY". A stored name that matches no DiscPlayerMode constant
        // makes valueOf throw, and the catch also falls back to DIRECT_PLAY.
        try { this.currentMode = DiscPlayerMode.valueOf(tag.getStringOr("Mode", "DIRECT_PLAY")); }
        catch (IllegalArgumentException e) { this.currentMode = DiscPlayerMode.DIRECT_PLAY; }
        this.selectedStation = tag.getStringOr("SelectedStation", "01.0");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends only the data written by saveAdditional (inventory, mode and station) when a
        // client first receives this block.
        return saveCustomOnly(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public Component getDisplayName() { return Component.literal("Disc Player"); }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new DiscPlayerMenu(containerId, playerInventory, this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Runs only on the client, keyed by block position; setRemoved removes the same key.
        if (level != null && level.isClientSide()) {
            ClientRadioManager.registerDiscPlayer(this.getBlockPos());
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && level.isClientSide()) {
            ClientRadioManager.unregisterDiscPlayer(this.getBlockPos());
        }
    }
}
