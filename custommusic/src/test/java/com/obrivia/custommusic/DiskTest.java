/*
 * Checks the custom music disk's tooltip with and without a track, and its jukebox use: a disk
 * with a track plays at the jukebox and leaves the hand, and using the jukebox again ejects a disk
 * that keeps its track data.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.util.List;

import net.minecraft.core.component.DataComponents;

import org.junit.jupiter.api.Test;

/** The disk's tooltip, and the disk on a jukebox. */
class DiskTest extends GameTest {

    @Test
    void theTooltipShowsTheTrackOfADiskThatHasOne() throws Exception {
        run(DISK);
        // A disk with a track shows its name, the track and a usage hint.
        assertEquals(List.of("[tooltip] custommusic:custom_music_disk", "[tooltip] Track: tone.wav",
                "[tooltip] Place in Disc Player and click Play"), run("tooltip"));
        run("give custommusic:custom_music_disk");
        // A disk given without custom data shows only its name.
        assertEquals(List.of("[tooltip] custommusic:custom_music_disk"), run("tooltip"));
    }

    @Test
    void aDiskUsedOnAJukeboxPlaysThereAndComesBackWhenUsedAgain() throws Exception {
        place("minecraft:jukebox", 2, 64, 0);
        run(DISK);
        assertTrue(run("use 2 64 0").contains("[actionbar] ▶ Now playing: tone.wav"));
        awaitSound(2, 64, 0, true);
        // The disk left hotbar slot 0 when it went into the jukebox.
        assertTrue(Host.serverPlayer.getInventory().getItem(0).isEmpty());

        // A plain disk in the hand, so this use of the jukebox is an eject and not another insert.
        run("give custommusic:custom_music_disk");
        assertTrue(run("use 2 64 0").contains("[actionbar] ⏹ Ejected disc"));
        assertNull(soundAt(2, 64, 0));
        // Slot 0 is taken by the plain disk, so the ejected one lands in slot 1 and must still
        // carry CustomMusicFile.
        assertTrue(Host.serverPlayer.getInventory().getItem(1).get(DataComponents.CUSTOM_DATA).contains("CustomMusicFile"));
    }
}
