// Stands in for the host (NeoForge): the base of events.
package net.neoforged.bus.api;

public abstract class Event {
}
