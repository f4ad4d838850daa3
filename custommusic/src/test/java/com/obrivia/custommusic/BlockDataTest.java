/*
 * Checks that Disc Player and Radio Broadcaster data survive a save and load, that the client's
 * copy of a Disc Player matches the server's after a tick, that an older inventory layout still
 * loads its disc, and that a loaded live broadcaster registers its station again with its saved
 * start time.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.blockentity.RadioBroadcasterBlockEntity;
import com.obrivia.custommusic.radio.RadioFrequency;
import com.obrivia.custommusic.radio.RadioFrequencyRegistry;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

/** Block entity data is saved, loaded and synced to the client. */
class BlockDataTest extends GameTest {
    /**
     * The one spot where this class places its Disc Player.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 2);

    @Test
    void theDiscPlayerKeepsItsDiscModeAndStationAndTheClientSeesThem() throws Exception {
        run(DISK);
        place("custommusic:disc_player", 0, 64, 2);
        // Shift-clicking menu index 28, hotbar slot 0, moves the given disk into the disc slot
        // before the screen closes.
        run("use 0 64 2", "shift 28", "esc");
        DiscPlayerBlockEntity server = (DiscPlayerBlockEntity) Host.serverLevel.getBlockEntity(POS);
        server.setCurrentMode(DiscPlayerMode.RADIO_STATION);
        server.setSelectedStation("07.5");
        // The tick lets the changes reach the client's block entity.
        run("tick");

        DiscPlayerBlockEntity loaded = new DiscPlayerBlockEntity(POS, server.getBlockState());
        // A save and load round trip onto a fresh block entity.
        loaded.loadCustomOnly(new ValueInput(server.saveCustomOnly(HolderLookup.Provider.EMPTY)));
        // The loaded copy and the client's copy must both match the server.
        for (DiscPlayerBlockEntity be : List.of(loaded, (DiscPlayerBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS))) {
            assertTrue(ItemStack.isSameItemSameComponents(server.getDisc(), be.getDisc()));
            assertEquals(DiscPlayerMode.RADIO_STATION, be.getCurrentMode());
            assertEquals("07.5", be.getSelectedStation());
        }

        CompoundTag legacy = new CompoundTag();
        // Writes the disc as a list under Inventory and Items, the older save shape the loader
        // must still accept.
        new ValueOutput(legacy).child("Inventory").store("Items", ItemStack.OPTIONAL_CODEC.listOf(), List.of(server.getDisc()));
        DiscPlayerBlockEntity old = new DiscPlayerBlockEntity(POS, server.getBlockState());
        old.loadCustomOnly(new ValueInput(legacy));
        assertTrue(ItemStack.isSameItemSameComponents(server.getDisc(), old.getDisc()), "an older save's disc is read");
    }

    @Test
    void theBroadcasterKeepsItsStation() {
        BlockPos pos = new BlockPos(30, 64, 0);
        // A null block state is enough here because only custom data is saved and loaded.
        RadioBroadcasterBlockEntity be = new RadioBroadcasterBlockEntity(pos, null);
        be.setStationName("Jazz");
        be.setFrequency("09.9");
        be.setAudioFiles(List.of("a.wav", "b.wav"));
        be.setBroadcasting(true);

        RadioBroadcasterBlockEntity loaded = new RadioBroadcasterBlockEntity(pos, null);
        loaded.loadCustomOnly(new ValueInput(be.saveCustomOnly(HolderLookup.Provider.EMPTY)));
        assertEquals("Jazz", loaded.getStationName());
        assertEquals("09.9", loaded.getFrequency());
        assertEquals(List.of("a.wav", "b.wav"), loaded.getAudioFiles());
        assertTrue(loaded.isBroadcasting());
        // Saving the loaded copy again must give the same tag, so no field is lost or changed.
        assertEquals(be.saveCustomOnly(HolderLookup.Provider.EMPTY), loaded.saveCustomOnly(HolderLookup.Provider.EMPTY));

        loaded.setLevel(Host.serverLevel);
        // onLoad needs a level, which is why it is set first; it puts a broadcasting station into
        // the registry.
        loaded.onLoad();
        RadioFrequency station = RadioFrequencyRegistry.getStationByPosition(pos);
        // Unregistered before the assertions so a failure cannot leave the station behind for
        // later tests.
        RadioFrequencyRegistry.unregisterStation(pos);
        assertEquals("09.9", station.getFrequency(), "a live station is back once its chunk is loaded again");
        // The restored station keeps the start time from the save, or 0 when it has none.
        assertEquals(new ValueInput(be.saveCustomOnly(HolderLookup.Provider.EMPTY)).getLongOr("BroadcastStartTime", 0), station.getStartTime());
    }
}
