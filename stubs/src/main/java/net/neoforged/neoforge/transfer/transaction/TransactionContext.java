// Stands in for the host (NeoForge): a transaction that changes join.
package net.neoforged.neoforge.transfer.transaction;

import java.util.function.Consumer;

public interface TransactionContext {
    /** Called with true when the transaction commits, false when it is closed without. */
    void onEnd(Consumer<Boolean> outcome);
}
