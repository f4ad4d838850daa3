// Stands in for the host (NeoForge): marks the events of the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
