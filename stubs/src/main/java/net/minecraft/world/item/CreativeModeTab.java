// Stands in for the host (Minecraft): a creative tab.
package net.minecraft.world.item;

public class CreativeModeTab {
}
