// Stands in for the host (Minecraft): a kind of narrated text.
package net.minecraft.client.gui.narration;

public enum NarratedElementType { TITLE }
