// Stands in for the host (NeoForge): a transaction: its changes stay on commit and are undone on close without commit.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Transaction implements TransactionContext, AutoCloseable {
    private final List<Consumer<Boolean>> outcomes = new ArrayList<>();
    private boolean ended;

    /**
     * The parent is ignored, unlike NeoForge, so an inner commit is final.
     */
    public static Transaction open(TransactionContext parent) { return new Transaction(); }

    @Override public void onEnd(Consumer<Boolean> outcome) { outcomes.add(outcome); }
    public void commit() { end(true); }
    @Override public void close() { end(false); }

    private void end(boolean committed) {
        if (ended) return;
        ended = true;
        outcomes.reversed().forEach(o -> o.accept(committed));
    }
}
