// Stands in for the host (Minecraft): writes block entity data into a tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) { this.tag = tag; }

    public void putString(String key, String value) { tag.put(key, value); }
    public void putLong(String key, long value) { tag.put(key, value); }
    /**
     * Stores a Boolean object, where Minecraft writes booleans as byte tags.
     */
    public void putBoolean(String key, boolean value) { tag.put(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encode(value)); }

    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new ValueOutput(child);
    }
}
