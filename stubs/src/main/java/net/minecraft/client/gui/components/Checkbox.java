// Stands in for the host (Minecraft): a checkbox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private final Font font;
    private final OnValueChange onValueChange;
    private boolean selected;

    private Checkbox(int x, int y, Component message, Font font, boolean selected, OnValueChange onValueChange) {
        // This stub's width is the 17-pixel box alone, so clicks on the label miss; the game's
        // checkbox widens itself to cover its label text.
        super(x, y, 17, 17, message);
        this.font = font;
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) { return new Builder(message, font); }

    public boolean selected() { return selected; }

    public void onPress(MouseButtonEvent event) {
        selected = !selected;
        if (onValueChange != null) onValueChange.onValueChange(this, selected);
    }

    @Override public void onClick(MouseButtonEvent event, boolean doubleClick) { onPress(event); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Draws a text mark here instead of the game's box sprite.
        graphics.text(font, (selected ? "[x]" : "[ ]") + getMessage().getString(), getX(), getY(), 0xFFFFFFFF, false);
    }

    public interface OnValueChange {
        void onValueChange(Checkbox box, boolean value);
    }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x, y;
        private boolean selected;
        private OnValueChange onValueChange;

        private Builder(Component message, Font font) { this.message = message; this.font = font; }

        public Builder pos(int x, int y) { this.x = x; this.y = y; return this; }
        public Builder selected(boolean selected) { this.selected = selected; return this; }
        public Builder onValueChange(OnValueChange listener) { this.onValueChange = listener; return this; }
        public Checkbox build() { return new Checkbox(x, y, message, font, selected, onValueChange); }
    }
}
