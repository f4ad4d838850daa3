// Stands in for the host (Minecraft): a mouse click.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
