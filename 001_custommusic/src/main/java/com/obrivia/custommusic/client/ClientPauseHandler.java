package com.obrivia.custommusic.client;

import com.obrivia.custommusic.audio.AudioPlayer;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientPauseHandler {

    private static boolean wasPaused = false;

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return; // Only handle in-game

        boolean isCurrentlyPaused = mc.isPaused();

        if (isCurrentlyPaused && !wasPaused) {
            AudioPlayer.pauseSounds();
            wasPaused = true;
        } else if (!isCurrentlyPaused && wasPaused) {
            AudioPlayer.resumeSounds();
            wasPaused = false;
        }
    }

    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        AudioPlayer.stopSound();
        wasPaused = false;
    }
}
