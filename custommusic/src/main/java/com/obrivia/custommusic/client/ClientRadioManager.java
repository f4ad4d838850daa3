/*
 * Keeps client playback of radio-mode disc players in step with their stations. Callers add and
 * remove positions. Every tenth game tick, each tracked position is checked against its block
 * entity. Audio starts with a time offset when the player is in range and stops otherwise.
 * Positions whose block entity is no longer a disc player are stopped and dropped from the set.
 */
package com.obrivia.custommusic.client;

import com.obrivia.custommusic.audio.AudioPlayer;
import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.radio.RadioFrequency;
import com.obrivia.custommusic.radio.RadioFrequencyRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientRadioManager {
    /**
     * Read and pruned only inside onClientTick; registering the same position twice leaves one
     * entry.
     */
    private static final Set<BlockPos> TRACKED_DISC_PLAYERS = new HashSet<>();

    public static void registerDiscPlayer(BlockPos pos) {
        TRACKED_DISC_PLAYERS.add(pos);
    }

    public static void unregisterDiscPlayer(BlockPos pos) {
        TRACKED_DISC_PLAYERS.remove(pos);
        AudioPlayer.stopSoundAt(pos);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        // Runs only on game ticks divisible by 10, e.g. 0, 10, 20, so each position is checked
        // every tenth tick.
        if (mc.level.getGameTime() % 10 != 0) return;

        TRACKED_DISC_PLAYERS.removeIf(pos -> {
            BlockEntity be = mc.level.getBlockEntity(pos);
            if (be instanceof DiscPlayerBlockEntity discPlayer) {
                if (discPlayer.getCurrentMode() != DiscPlayerMode.RADIO_STATION) return false; // Direct Play is not the radio's
                String freq = discPlayer.getFrequency();
                RadioFrequency station = RadioFrequencyRegistry.getFrequency(freq);
                double distSq = mc.player.distanceToSqr(pos.getX(), pos.getY(), pos.getZ());
                // 4096 is 64 squared, so the range is 64 blocks, measured to the block's corner
                // coordinates.
                if (station != null && distSq <= 4096) {
                    if (!AudioPlayer.isPlayingAt(pos)) {
                        // Milliseconds since the station started, so a late listener hears it from
                        // where it has reached; a station started 90000 ms ago plays from 90000 ms
                        // in.
                        long offset = System.currentTimeMillis() - station.getStartTime();
                        AudioPlayer.playSoundAt(station.getAudioFile(), pos, offset);
                    }
                } else {
                    AudioPlayer.stopSoundAt(pos);
                }
                return false;
            } else {
                AudioPlayer.stopSoundAt(pos);
                return true;
            }
        });
    }
}
