/*
 * Lets the player pick a radio frequency for a disc player and send it to the server with a
 * DiscPlayerFrequencyChangePacket. Frequencies are strings in "%04.1f" form, and the selection,
 * the list entries and the RadioFrequencyRegistry lookups all match by exact string equality. The
 * constructor sets selectedFrequency before init builds the list, so the list can preselect it.
 * After that, entries write the field when clicked and read it to decide their highlight. Station
 * names are read from the registry only when the list is built in init.
 */
package com.obrivia.custommusic.screen;

import com.obrivia.custommusic.blockentity.DiscPlayerBlockEntity;
import com.obrivia.custommusic.menu.DiscPlayerMenu;
import com.obrivia.custommusic.network.DiscPlayerFrequencyChangePacket;
import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.radio.RadioFrequency;
import com.obrivia.custommusic.radio.RadioFrequencyRegistry;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class FrequencyTunerScreen extends Screen {
    private final DiscPlayerMenu menu;
    private final BlockPos discPlayerPos;
    private final Inventory playerInventory;
    private final Component previousTitle;
    
    private FrequencyList frequencyList;
    /**
     * Stored as formatted text rather than a number; the list, the highlight and the Tune packet
     * all use this string.
     */
    private String selectedFrequency;

    public FrequencyTunerScreen(DiscPlayerMenu menu, Inventory playerInventory, Component title) {
        super(Component.literal("Frequency Tuner"));
        this.menu = menu;
        this.discPlayerPos = menu.getBlockPos();
        this.playerInventory = playerInventory;
        this.previousTitle = title;
        
        // Get currently tuned frequency normalized to "00.0" format
        if (menu.getBlockEntity() instanceof DiscPlayerBlockEntity be) {
            this.selectedFrequency = normalizeFrequency(be.getFrequency());
        } else {
            this.selectedFrequency = "01.0";
        }
    }

    /**
     * Examples: "7.5" becomes "07.5", and "123.4" stays as it is because 4 is only a minimum
     * width. Any parse failure, null included, yields "01.0".
     */
    private String normalizeFrequency(String freq) {
        try {
            // Parse and format with 1 decimal place, zero-padded to width 4
            return String.format(Locale.US, "%04.1f", Double.parseDouble(freq));
        } catch (Exception e) {
            return "01.0";
        }
    }

    @Override
    protected void init() {
        super.init();
        int x = (width - 176) / 2;
        // This panel is 190 tall, taller than the main screen, to fit the list and two buttons.
        int y = (height - 190) / 2;

        // Drops widgets left from an earlier init so that re-initialising does not stack duplicate
        // buttons.
        this.clearWidgets();

        // Create frequency list (1.0 to 500.0, 0.1 step)
        this.frequencyList = new FrequencyList(this.minecraft, 140, 100, y + 20, y + 120);
        this.frequencyList.setX(x + 18);
        this.addRenderableWidget(this.frequencyList);
        // Must run after the list is built, since it centres on the entry that was preselected
        // there.
        this.frequencyList.scrollToSelected();

        // Tune button
        this.addRenderableWidget(Button.builder(Component.literal("Tune"), button -> {
            // Sends nothing if no frequency is selected.
            if (selectedFrequency != null && !selectedFrequency.isBlank()) {
                ModMessages.sendToServer(
                    new DiscPlayerFrequencyChangePacket(
                        discPlayerPos, selectedFrequency
                    )
                );
            }
        }).bounds(x + 50, y + 128, 76, 20).build());

        // Back button
        this.addRenderableWidget(Button.builder(Component.literal("← Back"), button -> {
            // Goes back to the main disc player screen with the original title.
            if (this.minecraft != null) {
                this.minecraft.setScreenAndShow(new DiscPlayerScreen(menu, playerInventory, previousTitle));
            }
        }).bounds(x + 50, y + 152, 76, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Recomputes the same origin as init so that the drawing lines up with the widgets.
        int x = (width - 176) / 2;
        int y = (height - 190) / 2;

        // Draw title
        graphics.text(font, "Frequency Tuner", x + (176 - font.width("Frequency Tuner")) / 2, y + 5, 0xFFFFFFFF, false);

        // Draw list background
        graphics.fill(x + 18, y + 20, x + 158, y + 120, 0xCC222222);

        // Render the list
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Draw selected frequency display
        graphics.text(font, "Tuned to: " + selectedFrequency + " MHz", x + 24, y + 176, 0xFF00FF00, false);
    }

    /**
     * Called by list entries when clicked; the Tune button and the highlight read this value.
     */
    public void setSelectedFrequency(String frequency) {
        this.selectedFrequency = frequency;
    }

    private class FrequencyList extends ObjectSelectionList<FrequencyEntry> {
        public FrequencyList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height, top, 20);
            
            // Add frequencies: 01.0 to 500.0 with 1 decimal place
            for (int i = 10; i <= 5000; i++) {
                // An integer counter avoids the drift of adding 0.1 repeatedly: i=10 gives "01.0",
                // i=5000 gives "500.0", and 4991 entries in all.
                double freq = i / 10.0;
                String freqStr = String.format(Locale.US, "%04.1f", freq);
                
                // Get the actual station name if someone is broadcasting on this frequency
                RadioFrequency station = 
                    RadioFrequencyRegistry.getFrequency(freqStr);
                
                String stationName = "No Signal";
                if (station != null && station.getStationName() != null) {
                    stationName = station.getStationName();
                }
                
                FrequencyEntry entry = new FrequencyEntry(freqStr, stationName);
                this.addEntry(entry);
                
                // If the selection matches no entry (for example "600.0"), nothing is selected and
                // scrollToSelected does nothing.
                if (freqStr.equals(selectedFrequency)) {
                    this.setSelected(entry);
                }
            }
        }

        public void scrollToSelected() {
            FrequencyEntry selected = this.getSelected();
            if (selected != null) {
                this.centerScrollOn(selected);
            }
        }

        /**
         * Puts the scroll bar 6 pixels inside the list's right edge.
         */
        protected int scrollBarX() {
            return this.getX() + this.width - 6;
        }

        /**
         * Rows fill the full list width.
         */
        public int getRowWidth() {
            return this.width;
        }
    }

    private class FrequencyEntry extends ObjectSelectionList.Entry<FrequencyEntry> {
        private final String frequency;
        private final String stationName;

        public FrequencyEntry(String frequency, String stationName) {
            this.frequency = frequency;
            this.stationName = stationName;
        }

        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Button 0 is the left mouse button; other buttons are not consumed.
            if (event.button() == 0) { // Left click
                // Updates both the outer string and the list's own selection so they stay in step.
                setSelectedFrequency(frequency);
                frequencyList.setSelected(this);
                return true;
            }
            return false;
        }

        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovering, float partialTick) {
            int top = this.getContentY();
            int left = this.getContentX();
            int width = this.getContentWidth();
            int height = this.getContentHeight();

            // The highlight follows selectedFrequency, not the list's selection.
            boolean isSelected = frequency.equals(selectedFrequency);

            if (isSelected) {
                graphics.fill(left, top, left + width, top + height, 0xFF3333FF);
            } else if (hovering) {
                graphics.fill(left, top, left + width, top + height, 0x44FFFFFF);
            }

            // Draw frequency on left
            graphics.text(font, frequency, left + 5, top + 4, 0xFFFFFFFF, false);

            // Draw station name in middle/right
            graphics.text(font, stationName, left + 45, top + 4, isSelected ? 0xFFDDDDDD : 0xFF888888, false);

            // Draw tuned indicator if selected
            if (isSelected) {
                // The checkmark sits 12 pixels in from the row's right edge.
                graphics.text(font, "✓", left + width - 12, top + 4, 0xFF00FF00, false);
            }
        }

        public Component getNarration() {
            return Component.literal(frequency);
        }

        public void updateNarration(NarrationElementOutput output) {
            // Only the frequency is narrated, not the station name.
            output.add(NarratedElementType.TITLE, this.getNarration());
        }
    }

    /**
     * This class keeps the default close behaviour, so Esc leaves the screen rather than returning
     * to the disc player screen.
     */
    public boolean shouldCloseOnEsc() {
        return true;
    }
}
