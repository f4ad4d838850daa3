/*
 * The two disc player modes, each with a lowercase serialized name for string-keyed serialization.
 */
package com.obrivia.custommusic.block;

import net.minecraft.util.StringRepresentable;

public enum DiscPlayerMode implements StringRepresentable {
    DIRECT_PLAY("direct_play"),
    RADIO_STATION("radio_station");

    private final String name;

    DiscPlayerMode(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
