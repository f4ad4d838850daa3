// Stands in for the host (Minecraft): the game's overlay: the open screen, chat and action bar, printed to the console.
package net.minecraft.client.gui;

import host.Host;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    private Screen screen;

    public Screen screen() { return screen; }
    public void setScreen(Screen screen) { this.screen = screen; }

    public void show(Component message, boolean actionBar) {
        Host.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString().replaceAll("\u00a7.", ""));
    }
}
