// Stands in for the host (Minecraft): the game's pause menu.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() { super(Component.literal("Game Menu")); }

    @Override
    protected void init() {
        // Only this button, unlike Minecraft's pause menu.
        addRenderableWidget(Button.builder(Component.literal("Back to Game"), b -> onClose()).bounds(width / 2 - 102, height / 4 + 24, 204, 20).build());
    }
}
