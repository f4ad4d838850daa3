// Stands in for the host (Minecraft): a key press, by its key code (a letter's is its capital).
package net.minecraft.client.input;

public record KeyEvent(int key) {
    /** The inventory key is E. */
    public static final int ESCAPE = 256, BACKSPACE = 259, INVENTORY = 'E';

    public boolean isEscape() { return key == ESCAPE; }
}
