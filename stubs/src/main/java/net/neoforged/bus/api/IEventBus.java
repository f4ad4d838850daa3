// Stands in for the host (NeoForge): an event bus.
package net.neoforged.bus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> T post(T event);

    /** Delivers each event to the listeners of its type: a listener of another type refuses it with its own cast. */
    static IEventBus create() {
        List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }

            public <T extends Event> T post(T event) {
                String refused = "class " + event.getClass().getName() + " cannot be cast";
                for (Consumer<Event> listener : listeners) {
                    try {
                        listener.accept(event);
                    } catch (ClassCastException e) {
                        if (e.getMessage() == null || !e.getMessage().startsWith(refused)) throw e;
                    }
                }
                return event;
            }
        };
    }
}
