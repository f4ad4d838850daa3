/*
 * Drives the radio through its screens: Apply puts a station live on a frequency until its
 * broadcaster is broken, amplifiers beside the broadcaster raise its range, tuning a Disc Player
 * picks up stations only in range and starts at the broadcast's current position, a tuned Disc
 * Player starts playing when a station goes live, and actions from out of reach change nothing.
 */
package com.obrivia.custommusic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.radio.RadioFrequency;
import com.obrivia.custommusic.radio.RadioFrequencyRegistry;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** The Radio Broadcaster, its amplifiers, the Frequency Tuner and the client's radio. */
class RadioTest extends GameTest {

    /** Places a broadcaster at x 64 0 and puts the file live on the frequency through its screen. */
    private List<String> broadcast(int x, String name, String file, String frequency) throws Exception {
        place("custommusic:radio_broadcaster", x, 64, 0);
        // The player stands two blocks from the broadcaster to stay in reach, types the name,
        // picks file and frequency, applies, then returns to 0 64 0.
        return run("tp " + x + " 64 2", "use " + x + " 64 0", "type " + name, "screen", "select " + file, "select " + frequency, "click Apply", "tp 0 64 0");
    }

    /** Places a Disc Player at 0 64 2 in radio mode and opens its tuner, with the game paused off the radio's tenth tick. */
    private void openTuner() throws Exception {
        place("custommusic:disc_player", 0, 64, 2);
        run("use 0 64 2", "click ⚙", "click Direct Play", "click ← Back");
        // Ticks until game time modulo 10 is 5 before the tuner opens.
        await("a game time off the tenth tick", () -> Minecraft.getInstance().level.getGameTime() % 10 == 5);
        run("click Tune Frequency");
    }

    @Test
    void applyPutsTheStationLiveUntilTheBroadcasterIsRemoved() throws Exception {
        long before = System.currentTimeMillis();
        List<String> out = broadcast(10, "Free FM", "tone.wav", "02.0");
        // The chat line counts the tracks selected, here one.
        assertTrue(out.contains("  [text] Name:") && out.contains("[chat] Station Live: Free FM (02.0 MHz) - 1 tracks selected."), out.toString());
        RadioFrequency station = RadioFrequencyRegistry.getFrequency("02.0");
        assertEquals("Free FM", station.getStationName());
        assertEquals("tone.wav", station.getAudioFile());
        // A broadcaster with no amplifiers has range 100.
        assertEquals(100, station.getRange());
        assertTrue(station.getStartTime() >= before, "the station keeps its start time");
        // The renamed station is applied from 20 blocks away, so the live name must stay Free FM.
        run("tp 10 64 2", "use 10 64 0", "type Other", "tp 10 64 20", "click Apply", "tp 0 64 0");
        assertEquals("Free FM", RadioFrequencyRegistry.getFrequency("02.0").getStationName(), "an Apply out of reach");
        // Breaking the broadcaster must remove its frequency from the registry.
        run("break 10 64 0");
        assertNull(RadioFrequencyRegistry.getFrequency("02.0"));
    }

    @Test
    void amplifiersBesideTheBroadcasterAddTheirTiersBonus() throws Exception {
        place("custommusic:radio_amplifier[tier=medium]", 21, 64, 0);
        place("custommusic:radio_amplifier[tier=high]", 20, 64, 1);
        place("custommusic:radio_amplifier", 19, 64, 0);
        // This one at 21 64 1 only touches the broadcaster at 20 64 0 diagonally, and the three
        // others each share a face with it.
        place("custommusic:radio_amplifier[tier=high]", 21, 64, 1);
        broadcast(20, "Amplified", "tone.wav", "02.5");
        // The expected range is the base of 100 plus the bonuses the faces' amplifiers bring.
        assertEquals(100 + 150 + 400, RadioFrequencyRegistry.getFrequency("02.5").getRange());
    }

    @Test
    void tuningInRangePlaysFromTheBroadcastAndOutOfRangeGivesNoSignal() throws Exception {
        broadcast(10, "Near", "tone.wav", "03.0");
        // The Disc Player at 0 64 2 is about 10 blocks from Near but about 200 from Far, beyond a
        // range of 100.
        broadcast(200, "Far", "tone.wav", "04.0");
        openTuner();
        List<String> tuner = run("screen");
        // The tuner starts on 01.0 and lists it.
        assertTrue(tuner.contains("  [text] 01.0") && tuner.contains("  [text] Tuned to: 01.0 MHz"), tuner.toString());

        run("select 03.0", "click Tune");
        awaitSound(0, 64, 2, true);
        // Keeps the value just before the closing " s" of the source's listing line as the
        // playback position in seconds.
        double seconds = Double.parseDouble(soundAt(0, 64, 2).replaceAll(".*, (\\S+) s$", "$1"));
        assertTrue(seconds > 300, "plays from where the broadcast is now, not " + seconds + " s");

        assertTrue(run("select 04.0", "click Tune").contains("[chat] No signal - Out of range"));
        assertNull(soundAt(0, 64, 2));
        // The Tune comes from 18 blocks away, so the station stays on 04.0, the last Tune made in
        // reach, even though that one had no signal.
        run("tp 0 64 20", "select 03.0", "click Tune", "tp 0 64 0");
        assertEquals("04.0", ((DiscPlayerBlockEntity) Host.serverLevel.getBlockEntity(new BlockPos(0, 64, 2))).getSelectedStation(), "a Tune out of reach");
    }

    @Test
    void theClientPlaysATunedStationNearbyAndStopsItFarAway() throws Exception {
        openTuner();
        // Tuned to 05.0 while no station uses it yet.
        run("select 05.0", "click Tune", "esc");
        Files.write(Paths.get("obrivia", "audio", "chime.wav"), wav(5));
        // The broadcaster at 10 64 0 is about 10 blocks from the Disc Player, well inside its 100
        // range.
        broadcast(10, "Late", "chime.wav", "05.0");
        awaitSound(0, 64, 2, true);
        // Moves the player to about 98 blocks from the Disc Player, after which the client must
        // stop the source.
        run("tp 0 64 100");
        awaitSound(0, 64, 2, false);
    }
}
