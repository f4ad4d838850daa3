// Stands in for the host (Minecraft): the style of chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, false, null, null);

    public Style withColor(ChatFormatting c) { return new Style(c, underlined, clickEvent, hoverEvent); }
    /**
     * A null argument fails unboxing; the game takes null as unset.
     */
    public Style withUnderlined(Boolean u) { return new Style(color, u, clickEvent, hoverEvent); }
    public Style withClickEvent(ClickEvent e) { return new Style(color, underlined, e, hoverEvent); }
    public Style withHoverEvent(HoverEvent e) { return new Style(color, underlined, clickEvent, e); }
}
