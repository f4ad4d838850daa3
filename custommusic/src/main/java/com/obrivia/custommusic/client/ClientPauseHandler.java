/*
 * Pauses AudioPlayer sounds when the game pauses and resumes them on unpause, except while the
 * radio, tuner or disc player screen is open, so audio keeps going during setup. A static flag
 * makes the tick handler act only on changes, and logout stops audio and clears the flag.
 */
package com.obrivia.custommusic.client;

import com.obrivia.custommusic.audio.AudioPlayer;
import com.obrivia.custommusic.screen.DiscPlayerScreen;
import com.obrivia.custommusic.screen.FrequencyTunerScreen;
import com.obrivia.custommusic.screen.RadioStationScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientPauseHandler {
    /**
     * Last state acted on, so pauseSounds and resumeSounds each run once per change rather than
     * every tick.
     */
    private static boolean wasPaused = false;

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        boolean isGamePaused = mc.isPaused();
        boolean isConfiguring = mc.gui.screen() instanceof RadioStationScreen || mc.gui.screen() instanceof FrequencyTunerScreen || mc.gui.screen() instanceof DiscPlayerScreen;
        boolean shouldPause = isGamePaused && !isConfiguring;

        if (shouldPause && !wasPaused) {
            AudioPlayer.pauseSounds();
            wasPaused = true;
        } else if (!shouldPause && wasPaused) {
            AudioPlayer.resumeSounds();
            wasPaused = false;
        }
    }

    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        AudioPlayer.stopSound();
        wasPaused = false;
    }
}
