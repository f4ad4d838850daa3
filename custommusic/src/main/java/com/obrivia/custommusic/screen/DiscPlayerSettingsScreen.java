/*
 * Provides a plain screen for switching the disc player between direct play and radio station
 * mode. It copies the block entity's mode when it is constructed. Each click on the toggle flips
 * that local copy, relabels the button and sends a DiscPlayerModeChangePacket to the server. The
 * Back button and Esc both open a new DiscPlayerScreen with the original title, which then lays
 * out its buttons from the block entity's mode.
 */
package com.obrivia.custommusic.screen;

import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.menu.DiscPlayerMenu;
import com.obrivia.custommusic.network.DiscPlayerModeChangePacket;
import com.obrivia.custommusic.network.ModMessages;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DiscPlayerSettingsScreen extends Screen {
    private final DiscPlayerMenu menu;
    private final Component previousTitle;
    private DiscPlayerMode currentMode;
    private Button modeToggleButton;

    public DiscPlayerSettingsScreen(DiscPlayerMenu menu, Inventory inventory, Component title) {
        super(Component.literal("Disc Player Settings"));
        this.menu = menu;
        this.previousTitle = title;
        // A local copy is toggled, so the button label changes at once, without waiting on the
        // server.
        this.currentMode = menu.getBlockEntity().getCurrentMode();
    }

    @Override
    protected void init() {
        // Uses the same 176x166 panel size as the main disc player screen, hard-coded here.
        int x = (this.width - 176) / 2;
        int y = (this.height - 166) / 2;

        String modeText = currentMode == DiscPlayerMode.DIRECT_PLAY ? "Direct Play" : "Radio Station";
        this.modeToggleButton = Button.builder(Component.literal(modeText), button -> {
            // DIRECT_PLAY becomes RADIO_STATION, and any other mode becomes DIRECT_PLAY; the
            // labels likewise treat every non-direct mode as "Radio Station".
            currentMode = (currentMode == DiscPlayerMode.DIRECT_PLAY)
                    ? DiscPlayerMode.RADIO_STATION
                    : DiscPlayerMode.DIRECT_PLAY;
            button.setMessage(Component.literal(currentMode == DiscPlayerMode.DIRECT_PLAY ? "Direct Play" : "Radio Station"));
            ModMessages.sendToServer(new DiscPlayerModeChangePacket(menu.getBlockPos(), currentMode));
        }).bounds(x + 50, y + 60, 76, 20).build();

        this.addRenderableWidget(modeToggleButton);

        // Back button
        this.addRenderableWidget(Button.builder(Component.literal("← Back"), button -> {
            this.minecraft.setScreenAndShow(new DiscPlayerScreen(menu, this.minecraft.player.getInventory(), previousTitle));
        }).bounds(x + 63, y + 100, 50, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - 176) / 2;
        int y = (this.height - 166) / 2;

        // The opaque panel is filled before the parent draws the widgets, so the buttons appear on
        // top of it.
        graphics.fill(x, y, x + 176, y + 166, 0xFFEEEEEE);

        String title = "Disc Player Settings";
        graphics.text(this.font, title, x + (176 - this.font.width(title)) / 2, y + 20, 0xFF000000, false);

        graphics.text(this.font, "Mode:", x + 70, y + 40, 0xFF000000, false);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        // Instead of closing, Esc reopens the main disc player screen.
        this.minecraft.setScreenAndShow(new DiscPlayerScreen(menu, this.minecraft.player.getInventory(), previousTitle));
    }
}
