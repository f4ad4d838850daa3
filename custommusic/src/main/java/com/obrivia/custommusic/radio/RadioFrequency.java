/*
 * Holds one radio station's data: a frequency label, station name, broadcaster block position,
 * range in blocks, audio file and start time, plus a spherical range test around the broadcaster.
 * Everything except the start time is final and no setter exists.
 */
package com.obrivia.custommusic.radio;

import net.minecraft.core.BlockPos;

public class RadioFrequency {
    private final String frequency;
    private final String stationName;
    private final BlockPos broadcasterPos;
    private final int range;
    private final String audioFile;
    /**
     * The default of 0 is always replaced by the constructor.
     */
    private long startTime = 0;
    
    public RadioFrequency(String frequency, String stationName, BlockPos broadcasterPos, 
                         int range, String audioFile, long startTime) {
        this.frequency = frequency;
        this.stationName = stationName;
        this.broadcasterPos = broadcasterPos;
        this.range = range;
        this.audioFile = audioFile;
        this.startTime = startTime;
    }
    
    public String getFrequency() {
        return frequency;
    }
    
    public String getStationName() {
        return stationName;
    }
    
    public BlockPos getBroadcasterPos() {
        return broadcasterPos;
    }
    
    public int getRange() {
        return range;
    }
    
    public String getAudioFile() {
        return audioFile;
    }
    
    public long getStartTime() {
        return startTime;
    }
    
    /**
     * Check if a position is within the broadcast range of this station
     */
    public boolean isInRange(BlockPos listenerPos) {
        // Compares squared distances so no square root is needed: with range 10 a listener passes
        // up to distSqr 100, so a block exactly 10 away on one axis still counts.
        return listenerPos.distSqr(broadcasterPos) <= (range * range);
    }
    
    @Override
    public String toString() {
        return frequency + " - " + stationName;
    }
}
