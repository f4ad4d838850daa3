// Stands in for the host (Minecraft): the client: its player, world, screen, tasks and sound.
package net.minecraft.client;

import host.Host;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    public static final int WIDTH = 427, HEIGHT = 240;
    private static Minecraft instance;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    public LocalPlayer player;
    public ClientLevel level;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
    public SoundManager getSoundManager() { return soundManager; }
    /**
     * Always queues the task; Minecraft runs it at once when already on its own thread.
     */
    public void execute(Runnable task) { Host.CLIENT_TASKS.add(task); }

    /** In single player the game pauses while a screen that pauses it is open. */
    public boolean isPaused() { return gui.screen() != null && gui.screen().isPauseScreen(); }

    public void setScreenAndShow(Screen screen) {
        if (gui.screen() != null) gui.screen().removed();
        gui.setScreen(screen);
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
