// Stands in for the host (Minecraft): a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int MAX_LENGTH = 32;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public String getValue() { return value; }
    public void setValue(String text) { value = text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text; }
    public boolean canConsumeInput() { return isFocused(); }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!isFocused()) return false;
        // Unlike the game, which inserts allowed characters at the cursor, this stub appends any
        // codepoint at the end.
        setValue(value + Character.toString(event.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || event.key() != KeyEvent.BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }
}
