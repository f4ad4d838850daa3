// Stands in for the host (Minecraft): reads block entity data from a tag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) { this.tag = tag; }

    public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
    public long getLongOr(String key, long fallback) { return tag.get(key) instanceof Number n ? n.longValue() : fallback; }
    /**
     * Only a stored Boolean counts, where Minecraft stores booleans as bytes and reads a stored
     * number, true when not zero.
     */
    public boolean getBooleanOr(String key, boolean fallback) { return tag.get(key) instanceof Boolean b ? b : fallback; }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        if (!tag.contains(key)) return Optional.empty();
        try {
            return Optional.of(codec.decode(tag.get(key)));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    public ValueInput childOrEmpty(String key) {
        return new ValueInput(tag.get(key) instanceof CompoundTag c ? c : new CompoundTag());
    }
}
