/*
 * Holds a radio station's frequency, name, audio file list, broadcasting flag and start time, and
 * saves and loads them with the block. On the server, each setter, the toggle and onLoad call
 * updateRegistry, which registers the station with RadioFrequencyRegistry or removes it.
 * Registration passes the frequency, name, position, a range, the first audio file and the start
 * time. The range is computed at registration time: a base value plus the bonus of each amplifier
 * on the four horizontal sides. Removing the block entity unregisters its position on the server.
 */
package com.obrivia.custommusic.blockentity;

import com.obrivia.custommusic.block.RadioAmplifierBlock;
import com.obrivia.custommusic.block.RadioAmplifierTier;
import com.obrivia.custommusic.init.ModBlockEntities;
import com.obrivia.custommusic.menu.RadioStationMenu;
import com.obrivia.custommusic.radio.RadioFrequencyRegistry;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class RadioBroadcasterBlockEntity extends BlockEntity implements MenuProvider {
    private String frequency = "01.0";
    private String stationName = "My Station";
    private List<String> audioFiles = new ArrayList<>();
    private boolean broadcasting = false;
    /**
     * Range before amplifier bonuses are added.
     */
    private int baseRange = 100;
    /**
     * Wall-clock milliseconds at which broadcasting began; 0 means no start time is set. It is
     * saved, so a station registered again after loading keeps its earlier start.
     */
    private long broadcastStartTime = 0;

    public RadioBroadcasterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RADIO_BROADCASTER_BE.get(), pos, state);
    }

    /**
     * A station is registered only while broadcasting with at least one audio file, and only the
     * first file is passed. For example, broadcasting with an empty list unregisters the position.
     * A start time of 0 or less is replaced with the current time before registering.
     */
    private void updateRegistry() {
        if (level != null && !level.isClientSide()) {
            if (broadcasting && !audioFiles.isEmpty()) {
                if (broadcastStartTime <= 0) broadcastStartTime = System.currentTimeMillis();
                int range = calculateRange();
                RadioFrequencyRegistry.registerStation(frequency, stationName, worldPosition, range, audioFiles.get(0), broadcastStartTime);
            } else {
                RadioFrequencyRegistry.unregisterStation(worldPosition);
            }
        }
    }

    /**
     * Turning on always takes a fresh start time, unlike setBroadcasting, which keeps a positive
     * one.
     */
    public void toggleBroadcast() {
        this.broadcasting = !this.broadcasting;
        if (this.broadcasting) {
            this.broadcastStartTime = System.currentTimeMillis();
        } else {
            this.broadcastStartTime = 0; // Reset clock on power off
        }
        updateRegistry();
        setChanged();
    }

    /**
     * Checks only the four horizontal neighbours, not above or below. With base 100 and amplifiers
     * to the north and east, the result is 100 plus both tiers' getBonusRange(). With no level
     * attached, only the base is returned.
     */
    public int calculateRange() {
        int range = baseRange;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos adjPos = worldPosition.relative(dir);
            if (level != null && level.getBlockState(adjPos).getBlock() instanceof RadioAmplifierBlock) {
                BlockState adjState = level.getBlockState(adjPos);
                RadioAmplifierTier tier = adjState.getValue(RadioAmplifierBlock.TIER);
                range += tier.getBonusRange();
            }
        }
        return range;
    }

    public String getFrequency() { return frequency; }
    public void setFrequency(String freq) { this.frequency = freq; updateRegistry(); setChanged(); }
    public String getStationName() { return stationName; }
    public void setStationName(String name) { this.stationName = name; updateRegistry(); setChanged(); }
    /**
     * Returns the stored list itself; changing it does not call updateRegistry.
     */
    public List<String> getAudioFiles() { return audioFiles; }
    /**
     * Stores a copy of the given list; null becomes an empty list, which unregisters the station.
     */
    public void setAudioFiles(List<String> files) { this.audioFiles = files != null ? new ArrayList<>(files) : new ArrayList<>(); updateRegistry(); setChanged(); }
    public boolean isBroadcasting() { return broadcasting; }
    /**
     * Keeps an existing positive start time and sets one only when turning on without one.
     */
    public void setBroadcasting(boolean b) {
        this.broadcasting = b;
        if (b && broadcastStartTime <= 0) broadcastStartTime = System.currentTimeMillis();
        updateRegistry();
    }

    @Override
    protected void saveAdditional(ValueOutput tag) {
        super.saveAdditional(tag);
        tag.putString("Frequency", frequency);
        tag.putString("StationName", stationName);
        tag.putLong("BroadcastStartTime", broadcastStartTime);
        tag.store("AudioFiles", Codec.STRING.listOf(), audioFiles);
        tag.putBoolean("Broadcasting", broadcasting);
    }

    @Override
    protected void loadAdditional(ValueInput tag) {
        super.loadAdditional(tag);
        this.frequency = tag.getStringOr("Frequency", "01.0");
        this.stationName = tag.getStringOr("StationName", "My Station");
        this.broadcastStartTime = tag.getLongOr("BroadcastStartTime", 0);
        // Copies into an ArrayList so the stored list can be changed; a missing key gives an empty
        // list.
        this.audioFiles = new ArrayList<>(tag.read("AudioFiles", Codec.STRING.listOf()).orElse(List.of()));
        this.broadcasting = tag.getBooleanOr("Broadcasting", false);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends only the fields written by saveAdditional when a client first receives this block.
        return saveCustomOnly(registries);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        updateRegistry(); // a live station is back once its chunk or world is loaded again
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && !level.isClientSide()) {
            RadioFrequencyRegistry.unregisterStation(worldPosition);
        }
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }
    public Component getDisplayName() { return Component.literal("Radio Broadcaster"); }
    @Nullable public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) { return new RadioStationMenu(id, inv, this); }
}
