// Stands in for the host (NeoForge): a handler of resources in indexed slots.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T> {
    int size();
    T getResource(int index);
    int getAmountAsInt(int index);
    int getCapacityAsInt(int index, T resource);
    boolean isValid(int index, T resource);

    /** Returns how much was inserted. */
    int insert(int index, T resource, int amount, TransactionContext transaction);
}
