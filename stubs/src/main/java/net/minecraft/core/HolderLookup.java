// Stands in for the host (Minecraft): access to the registries while saving.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
