/*
 * Covers the Disc Player: direct play of a disk in its slot and stopping it, even mid-load;
 * ignoring a Play from a player out of reach; letting only custom disks into its slot from the
 * screen or through its item capability; and switching its mode to radio on server and client,
 * while ignoring a switch from out of reach.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.junit.jupiter.api.Test;

/** The Disc Player's direct play, its settings, and its item capability. */
class DiscPlayerTest extends GameTest {
    /**
     * The position used by every Disc Player in this class.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 2);

    private List<String> openWithDisk() throws Exception {
        run(DISK);
        place("custommusic:disc_player", 0, 64, 2);
        // Shift 28 moves hotbar slot 0, where the disk was given, into the disc slot at menu index
        // 0.
        return run("use 0 64 2", "shift 28", "screen");
    }

    @Test
    void aDiskInTheSlotPlaysAtTheBlockUntilStopped() throws Exception {
        List<String> screen = openWithDisk();
        assertTrue(screen.contains("[screen] DiscPlayerScreen: Disc Player"), screen.toString());
        // The slot line must show one custom disk, proving the shift-click reached the block.
        assertTrue(screen.stream().anyMatch(l -> l.startsWith("  [slot 0] 1 custommusic:custom_music_disk")), screen.toString());
        run("click ▶ Play");
        awaitSound(0, 64, 2, true);
        // Twenty ticks give the client's radio time to act; the source must still be there.
        run("tick 20");
        assertNotNull(soundAt(0, 64, 2), "the client's radio leaves Direct Play alone");
        run("click Stop");
        assertNull(soundAt(0, 64, 2));
        // Stop follows Play at once, before the file can be read, so the later wait checks that no
        // source appears afterwards.
        run("click ▶ Play", "click Stop", "wait 500", "tick");
        assertNull(soundAt(0, 64, 2), "a Stop while the file is still read stops it too");
    }

    @Test
    void aPlayFromAPlayerOutOfReachDoesNothing() throws Exception {
        openWithDisk();
        // At 0 64 20 the player is 18 blocks from the block, so the server must refuse the Play.
        run("tp 0 64 20", "click ▶ Play", "wait 300", "tick");
        assertNull(soundAt(0, 64, 2));
    }

    @Test
    void onlyCustomDisksGoIntoTheDiscPlayerFromTheScreenOrAHopper() throws Exception {
        run("give minecraft:stone");
        place("custommusic:disc_player", 0, 64, 2);
        List<String> screen = run("use 0 64 2", "shift 28", "screen");
        // The stone stays in the inventory because the disc slot refuses it.
        assertFalse(screen.stream().anyMatch(l -> l.startsWith("  [slot 0]")), screen.toString());
        assertTrue(Host.serverPlayer.getInventory().getItem(0).is(Items.STONE));

        // The handler the block offers from above, as a hopper would use it.
        var handler = Host.serverLevel.getCapability(Capabilities.Item.BLOCK, POS, Direction.UP);
        run(DISK);
        ItemStack disk = Host.serverPlayer.getInventory().getItem(0).copy();
        try (Transaction transaction = Transaction.open(null)) {
            // The stone is refused, inserting 0, and the disk is accepted, inserting 1, in the
            // same transaction.
            assertEquals(0, handler.insert(0, ItemResource.of(new ItemStack(Items.STONE)), 1, transaction));
            assertEquals(1, handler.insert(0, ItemResource.of(disk), 1, transaction));
            // Committing keeps the insert so the block entity holds the disk afterwards.
            transaction.commit();
        }
        assertTrue(ItemStack.isSameItemSameComponents(disk, ((DiscPlayerBlockEntity) Host.serverLevel.getBlockEntity(POS)).getDisc()));
    }

    @Test
    void theModeButtonSwitchesToRadioOnTheServerAndTheClient() throws Exception {
        place("custommusic:disc_player", 0, 64, 2);
        assertTrue(run("use 0 64 2", "click ⚙", "screen").contains("  [text] Disc Player Settings"));
        // The mode button is labelled with the current mode, so after one click it reads Radio
        // Station.
        assertTrue(run("click Direct Play", "screen").contains("  [button] Radio Station"));
        assertEquals(DiscPlayerMode.RADIO_STATION, ((DiscPlayerBlockEntity) Host.serverLevel.getBlockEntity(POS)).getCurrentMode());
        assertEquals(DiscPlayerMode.RADIO_STATION, ((DiscPlayerBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS)).getCurrentMode());
        List<String> back = run("click ← Back", "screen");
        // Back in the main screen, radio mode shows the Tune Frequency button.
        assertTrue(back.contains("[screen] DiscPlayerScreen: Disc Player") && back.contains("  [button] Tune Frequency"), back.toString());
        // The click on Radio Station would switch back to Direct Play, but it comes from 18 blocks
        // away.
        run("click ⚙", "tp 0 64 20", "click Radio Station");
        assertEquals(DiscPlayerMode.RADIO_STATION, ((DiscPlayerBlockEntity) Host.serverLevel.getBlockEntity(POS)).getCurrentMode(), "a click out of reach");
    }
}
