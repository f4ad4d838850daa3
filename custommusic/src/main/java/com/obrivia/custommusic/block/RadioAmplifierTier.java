/*
 * Three amplifier tiers, each with the serialized name used for the block-state value and a bonus
 * range of 0, 150 or 400.
 */
package com.obrivia.custommusic.block;

import net.minecraft.util.StringRepresentable;

public enum RadioAmplifierTier implements StringRepresentable {
    NORMAL("normal", 0),
    MEDIUM("medium", 150),
    HIGH("high", 400);

    private final String name;
    private final int bonusRange;

    RadioAmplifierTier(String name, int bonusRange) {
        this.name = name;
        this.bonusRange = bonusRange;
    }

    public int getBonusRange() { return bonusRange; }

    @Override
    public String getSerializedName() { return name; }
}
