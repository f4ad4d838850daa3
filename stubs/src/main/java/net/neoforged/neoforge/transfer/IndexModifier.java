// Stands in for the host (NeoForge): sets the content of a handler's slot.
package net.neoforged.neoforge.transfer;

public interface IndexModifier<T> {
    void set(int index, T resource, int amount);
}
