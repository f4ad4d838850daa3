// Stands in for the host (NeoForge): a capability that blocks offer.
package net.neoforged.neoforge.capabilities;

public record BlockCapability<T, C>(String name) {
}
