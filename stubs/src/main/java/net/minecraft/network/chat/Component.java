// Stands in for the host (Minecraft): chat text with style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }
    public static Component empty() { return new Component(""); }

    public Component append(Component sibling) { siblings.add(sibling); return this; }
    public Component withStyle(ChatFormatting color) { style = style.withColor(color); return this; }
    /**
     * This replaces the whole style; the game merges the given style over the current one.
     */
    public Component withStyle(Style s) { style = s; return this; }

    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
