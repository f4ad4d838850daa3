// Stands in for the host (Minecraft): a fixed-width font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Six pixels a character; Minecraft's font widths vary by glyph.
     */
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }
}
