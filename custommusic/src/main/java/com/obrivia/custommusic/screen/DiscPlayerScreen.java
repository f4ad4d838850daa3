/*
 * Shows the disc player menu as a container screen, drawing the 176x166 texture as the background.
 * When it is initialised it reads the block entity's current mode once and builds the buttons to
 * match. The gear button always opens the settings screen. Direct play mode adds Play and Stop
 * buttons, which send a DiscPlayerActionPacket for the menu's block position. Any other mode adds
 * a button that opens FrequencyTunerScreen instead. Both the settings screen and the tuner screen
 * replace this screen and rebuild it when the player goes back, so the buttons follow any mode
 * change.
 */
package com.obrivia.custommusic.screen;

import com.obrivia.custommusic.block.DiscPlayerMode;
import com.obrivia.custommusic.menu.DiscPlayerMenu;
import com.obrivia.custommusic.network.DiscPlayerActionPacket;
import com.obrivia.custommusic.network.ModMessages;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class DiscPlayerScreen extends AbstractContainerScreen<DiscPlayerMenu> {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("custommusic", "textures/gui/disc_player_gui.png");

    private final DiscPlayerMenu menu;

    public DiscPlayerScreen(DiscPlayerMenu menu, Inventory inventory, Component title) {
        // The 176x166 size must match the texture dimensions used by the blit below.
        super(menu, inventory, title, 176, 166);
        this.menu = menu;
        // With a height of 166 this puts the inventory label at y 72, relative to the GUI's top.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title: a title 60 pixels wide gives (176 - 60) / 2 = 58.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;

        // Top-left corner of the centred GUI, used as the origin for all button bounds.
        int x = (width - this.imageWidth) / 2;
        int y = (height - this.imageHeight) / 2;

        // Settings button (top left) - ⚙ (Gear)
        this.addRenderableWidget(Button.builder(Component.literal("⚙"), button -> {
            this.minecraft.setScreenAndShow(new DiscPlayerSettingsScreen(menu, this.minecraft.player.getInventory(), this.title));
        }).bounds(x + 7, y + 7, 20, 20).build());

        // Direct Play mode: Show Play and Stop buttons
        // Radio Station mode: Show Tune Frequency button
        DiscPlayerMode currentMode = menu.getBlockEntity().getCurrentMode();

        if (currentMode == DiscPlayerMode.DIRECT_PLAY) {
            // Play button - ▶ (Play Arrow)
            this.addRenderableWidget(Button.builder(Component.literal("▶ Play"), button -> {
                // The Play and Stop packets differ only in this boolean: true here, false for
                // Stop.
                ModMessages.sendToServer(new DiscPlayerActionPacket(menu.getBlockPos(), true));
            }).bounds(x + 25, y + 45, 50, 20).build());

            // Stop button
            this.addRenderableWidget(Button.builder(Component.literal(" Stop"), button -> {
                ModMessages.sendToServer(new DiscPlayerActionPacket(menu.getBlockPos(), false));
            }).bounds(x + 101, y + 45, 50, 20).build());
        } else {
            // Tune Frequency button - Only in Radio Station mode
            this.addRenderableWidget(Button.builder(Component.literal("Tune Frequency"), button -> {
                this.minecraft.setScreenAndShow(new FrequencyTunerScreen(menu, this.minecraft.player.getInventory(), this.title));
            }).bounds(x + 50, y + 45, 76, 20).build());
        }
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the whole texture at 1:1 scale, from UV 0,0 with the texture size equal to the
        // image size.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only delegates to the parent.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
