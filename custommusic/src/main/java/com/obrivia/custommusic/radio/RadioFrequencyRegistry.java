package com.obrivia.custommusic.radio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Tracks radio frequencies and their broadcasters
 */
public class RadioFrequencyRegistry {
    // Map of frequency -> station broadcasting on it
    private static final Map<String, RadioFrequency> FREQUENCIES = new ConcurrentHashMap<>();

    // Map of broadcaster block position -> frequency they're broadcasting on
    private static final Map<BlockPos, RadioFrequency> BROADCASTERS = new ConcurrentHashMap<>();

    /**
     * Register a new station on a frequency
     */
    public static void registerStation(String frequency, String stationName, BlockPos broadcasterPos,
                                       int range, String audioFile, long broadcastStartTime) {
        // Remove old station from this position if exists
        unregisterStation(broadcasterPos);

        // The old entry at this position is already removed, so a broadcaster that changes
        // frequency frees its previous one.
        RadioFrequency radioFreq = new RadioFrequency(frequency, stationName, broadcasterPos, range, audioFile, broadcastStartTime);
        FREQUENCIES.put(frequency, radioFreq);
        BROADCASTERS.put(broadcasterPos, radioFreq);
    }

    /**
     * Unregister the station at a broadcaster position
     */
    public static void unregisterStation(BlockPos broadcasterPos) {
        // Removing by position also frees that station's frequency. A position with no station
        // changes nothing.
        RadioFrequency freq = BROADCASTERS.remove(broadcasterPos);
        if (freq != null) {
            FREQUENCIES.remove(freq.getFrequency());
        }
    }

    /**
     * Get all frequencies
     */
    public static List<RadioFrequency> getAllFrequencies() {
        // Returns a copy, so callers can iterate or modify it without touching the registry.
        return new ArrayList<>(FREQUENCIES.values());
    }

    /**
     * Get frequencies whose range covers a position
     */
    public static List<RadioFrequency> getFrequenciesInRange(Level level, BlockPos pos) {
        List<RadioFrequency> inRange = new ArrayList<>();

        // Linear scan over all stations; each one's range is tested from its own broadcaster.
        for (RadioFrequency freq : FREQUENCIES.values()) {
            if (freq.isInRange(pos)) {
                inRange.add(freq);
            }
        }

        return inRange;
    }

    /**
     * Get specific frequency
     */
    public static RadioFrequency getFrequency(String frequency) {
        // Returns null when nothing broadcasts on that exact string.
        return FREQUENCIES.get(frequency);
    }

    /**
     * Get station by broadcaster position
     */
    public static RadioFrequency getStationByPosition(BlockPos pos) {
        return BROADCASTERS.get(pos);
    }

    /**
     * Check if a frequency is already taken
     */
    public static boolean isFrequencyInUse(String frequency) {
        return FREQUENCIES.containsKey(frequency);
    }

    /**
     * Clear all registered frequencies
     */
    public static void clear() {
        // Both maps are cleared together so the position and frequency lookups stay consistent.
        FREQUENCIES.clear();
        BROADCASTERS.clear();
    }
}
