// Stands in for the host (Minecraft): the type of an item data component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
