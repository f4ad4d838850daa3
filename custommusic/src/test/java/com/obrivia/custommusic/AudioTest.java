/*
 * Drives the client's sound handling from the server side: a play packet naming an absent file
 * must give no source, a playing source pauses and resumes with the game menu but keeps playing
 * under the Disc Player's own screens, and logging out removes every source.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.network.PlaySoundPacket;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** A play packet for a missing file, pause and logout. */
class AudioTest extends GameTest {

    private static void play(String file, int x, int y, int z) {
        // Sends straight to the test player, skipping any block, with the current time as the
        // packet's time value.
        ModMessages.sendToPlayer(new PlaySoundPacket(file, new BlockPos(x, y, z), System.currentTimeMillis()), Host.serverPlayer);
    }

    @Test
    void aMissingFilePlaysNothing() throws Exception {
        play("missing.wav", 6, 64, 6);
        // Leaves time for the file to be looked up off the game thread before a tick lets any
        // source appear.
        run("wait 300", "tick");
        assertNull(soundAt(6, 64, 6));
    }

    @Test
    void soundsPauseWithTheGameButNotUnderAModScreenAndAllStopOnLogout() throws Exception {
        play("tone.wav", 7, 64, 7);
        awaitSound(7, 64, 7, true);
        run("pause");
        assertTrue(soundAt(7, 64, 7).contains(" paused at "));
        run("unpause");
        assertTrue(soundAt(7, 64, 7).contains(" playing at "));

        place("custommusic:disc_player", 0, 64, 2);
        // These clicks switch the Disc Player to radio mode and open its tuner, a mod screen that
        // must not pause the tone.
        run("use 0 64 2", "click ⚙", "click Direct Play", "click ← Back", "click Tune Frequency", "tick");
        assertTrue(run("screen").contains("[screen] FrequencyTunerScreen: Frequency Tuner"));
        assertTrue(soundAt(7, 64, 7).contains(" playing at "));

        run("logout");
        assertEquals(List.of("[sounds] none"), run("sounds"));
    }
}
