// Stands in for the host (Minecraft): the key of a registry or of an entry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    public static <T> ResourceKey<T> create(String id) { return new ResourceKey<>(Identifier.parse(id)); }
}
