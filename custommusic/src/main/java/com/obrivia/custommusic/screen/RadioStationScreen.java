/*
 * Client-side container screen for setting up a radio broadcaster: a station name, a set of .wav
 * files picked from a local folder, and a frequency. On the first init it loads the files and
 * frequency from the block entity into selectedAudioFiles and selectedFrequency, and on every init
 * it rebuilds all widgets. Checkbox callbacks and frequency-row clicks write those two fields
 * directly. Apply packs them, with the trimmed name, into a RadioStationUpdatePacket for the
 * server and then closes the container. The inner list and entry classes are non-static and read
 * and write the outer screen's fields, so each belongs to one screen instance.
 */
package com.obrivia.custommusic.screen;

import com.obrivia.custommusic.blockentity.RadioBroadcasterBlockEntity;
import com.obrivia.custommusic.menu.RadioStationMenu;
import com.obrivia.custommusic.network.ModMessages;
import com.obrivia.custommusic.network.RadioStationUpdatePacket;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class RadioStationScreen extends AbstractContainerScreen<RadioStationMenu> {

    /**
     * Drawn in extractBackground at imageWidth by imageHeight (256 by 166), read from a 256 by 256
     * texture sheet.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("custommusic", "textures/gui/radio_station_screen.png");

    private final RadioStationMenu menu;
    private RadioBroadcasterBlockEntity broadcaster;

    private EditBox nameBox;
    private AudioFileList audioFileList;
    private FrequencyList frequencyList;

    /**
     * Kept in the same "%04.1f" form the frequency rows use, so plain string equality can match a
     * row; "01.0" is also the fallback in normalizeFrequency.
     */
    private String selectedFrequency = "01.0";
    /**
     * Filenames whose checkbox is ticked; a set, so ticking the same file again does not add a
     * duplicate.
     */
    private final Set<String> selectedAudioFiles = new HashSet<>();

    public RadioStationScreen(RadioStationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 256, 166);
        this.menu = menu;
        // Moves the inherited inventory label far off screen so it is not drawn over this layout.
        this.inventoryLabelY = -9999;
    }

    @Override
    protected void init() {
        super.init();

        int x = leftPos;
        int y = topPos;

        // If the menu has no block entity this is null; the defaults then stay in place and the
        // name box starts empty.
        broadcaster = menu.getBlockEntity();

        if (broadcaster != null && nameBox == null) { // a resize runs init again: keep what is not applied yet
            // Cleared before loading so the set matches the block entity's list exactly rather
            // than merging with earlier state.
            selectedAudioFiles.clear();
            selectedAudioFiles.addAll(broadcaster.getAudioFiles());

            String freq = broadcaster.getFrequency();
            if (freq != null && !freq.isBlank()) {
                // A stored "7" becomes "07.0" so it can match a frequency row; a null or blank
                // value keeps the current default.
                selectedFrequency = normalizeFrequency(freq);
            }
        }

        // Read the old box's text before clearWidgets and the new box replace it, so typing
        // survives a resize; on the first init the name comes from the block entity.
        String currentName = nameBox != null ? nameBox.getValue() : broadcaster != null ? broadcaster.getStationName() : "";
        // Drops the widgets from any earlier init so a resize does not stack duplicate widgets.
        this.clearWidgets();

        nameBox = new EditBox(
                this.font,
                x + 55,
                y + 18,
                120,
                16,
                Component.literal("Name")
        );
        nameBox.setValue(currentName);
        this.addRenderableWidget(nameBox);

        // Building the list scans the audio folder again, so files added since the last init show
        // up; each checkbox starts ticked if its name is already in selectedAudioFiles.
        audioFileList = new AudioFileList(minecraft, 138, 74, y + 58, y + 132);
        audioFileList.setX(x + 10);
        this.addRenderableWidget(audioFileList);

        frequencyList = new FrequencyList(minecraft, 70, 74, y + 58, y + 132);
        frequencyList.setX(x + 170);
        this.addRenderableWidget(frequencyList);

        // Highlights and scrolls to the row for the current frequency; a value outside 01.0 to
        // 500.0 matches no row and leaves the selection empty.
        frequencyList.setSelectedFromValue(selectedFrequency);

        this.addRenderableWidget(Button.builder(
                Component.literal("Apply"),
                btn -> {
                    // Sends a copy of the set, so later edits to selectedAudioFiles do not change
                    // the packet; HashSet order does not follow the on-screen order.
                    ModMessages.sendToServer(new RadioStationUpdatePacket(
                            menu.getBroadcasterPos(),
                            selectedFrequency,
                            nameBox.getValue().trim(),
                            new ArrayList<>(selectedAudioFiles)
                    ));

                    if (minecraft != null && minecraft.player != null) {
                        minecraft.player.closeContainer();
                    }
                }
        ).bounds(x + 10, y + 138, 70, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.literal("Close"),
                btn -> {
                    if (minecraft != null && minecraft.player != null) {
                        minecraft.player.closeContainer();
                    }
                }
        ).bounds(x + 92, y + 138, 70, 20).build());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                TEXTURE,
                this.leftPos, this.topPos,
                0.0F, 0.0F,
                this.imageWidth, this.imageHeight,
                256, 256
        );

        // Grey panels behind the two lists, matching their rectangles: x 10 to 148 (width 138) and
        // x 170 to 240 (width 70), y 58 to 132.
        graphics.fill(leftPos + 10, topPos + 58, leftPos + 148, topPos + 132, 0xFF8B8B8B);
        graphics.fill(leftPos + 170, topPos + 58, leftPos + 240, topPos + 132, 0xFF8B8B8B);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The parent draws the widgets first, so the labels below are drawn on top of them.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.text(this.font, this.title, leftPos + 8, topPos + 6, 0xFF404040, false);
        graphics.text(this.font, "Name:", leftPos + 10, topPos + 22, 0xFF000000, false);
        graphics.text(this.font, "Audio Files:", leftPos + 10, topPos + 48, 0xFF000000, false);
        graphics.text(this.font, "Freq:", leftPos + 170, topPos + 48, 0xFF000000, false);
        // Read every frame, so a click on a frequency row shows here at once.
        graphics.text(this.font, selectedFrequency, leftPos + 205, topPos + 48, 0xFF000000, false);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While the name box has focus, every key except Escape is consumed here, so keys such as
        // the inventory key do not close the screen while typing; Escape still reaches super.
        if (nameBox != null && (nameBox.keyPressed(event) || nameBox.canConsumeInput() && !event.isEscape())) {
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (nameBox != null && nameBox.charTyped(event)) {
            return true;
        }
        return super.charTyped(event);
    }

    /**
     * Returns the .wav names in "obrivia/audio", resolved against the working directory; a missing
     * folder gives an empty list, and an IOException prints a trace and keeps any names read
     * before it. The case-insensitive sort puts "b.wav" before "C.wav".
     */
    private List<String> getAvailableAudioFiles() {
        List<String> files = new ArrayList<>();
        Path audioDir = Paths.get("obrivia", "audio");

        if (Files.exists(audioDir)) {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(audioDir, "*.wav")) {
                for (Path file : stream) {
                    files.add(file.getFileName().toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        files.sort(String::compareToIgnoreCase);
        return files;
    }

    /**
     * Parses the text and formats it to at least four characters with one decimal: "7" gives
     * "07.0" and "123.4" stays "123.4"; text that does not parse gives "01.0". Locale.US keeps the
     * decimal point a dot so the result matches the row strings in any locale.
     */
    private String normalizeFrequency(String raw) {
        try {
            double value = Double.parseDouble(raw);
            return String.format(Locale.US, "%04.1f", value);
        } catch (Exception ignored) {
            return "01.0";
        }
    }

    /**
     * One 22-pixel row per available file; the bottom constructor argument is not passed on, so
     * the height alone sets the list's extent.
     */
    private class AudioFileList extends ObjectSelectionList<AudioFileEntry> {

        public AudioFileList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height, top, 22);

            for (String file : getAvailableAudioFiles()) {
                addEntry(new AudioFileEntry(file, selectedAudioFiles.contains(file)));
            }
        }

        @Override
        protected int scrollBarX() {
            // Puts the scroll bar 6 pixels inside the list's right edge.
            return getX() + getWidth() - 6;
        }

        @Override
        public int getRowWidth() {
            // Leaves 8 pixels of the width free for the scroll bar.
            return this.width - 8;
        }

        @Override
        public void setSelected(AudioFileEntry entry) {
            // Disable normal list selection; checkbox drives selected audio files.
        }
    }

    private class AudioFileEntry extends ObjectSelectionList.Entry<AudioFileEntry> {
        private final String filename;
        private final Checkbox checkbox;

        /**
         * Per-row marquee state: character offset into the filename, step direction (+1 or -1),
         * and when the last step happened.
         */
        private int scrollOffset = 0;
        private int scrollDirection = 1;
        private long lastScrollTime = 0L;

        public AudioFileEntry(String filename, boolean checked) {
            this.filename = filename;

            this.checkbox = Checkbox.builder(
                    Component.empty(),
                    font
            ).pos(0, 0)
                    .selected(checked)
                    .onValueChange((box, value) -> {
                        // Only changes the screen's set; nothing reaches the block entity until
                        // Apply is pressed.
                        if (value) {
                            selectedAudioFiles.add(filename);
                        } else {
                            selectedAudioFiles.remove(filename);
                        }
                    })
                    .build();
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovering, float partialTick) {
            int top = this.getContentY();
            int left = this.getContentX();
            int width = this.getContentWidth();
            int height = this.getContentHeight();

            int bgColor = hovering ? 0xFFA0A0A0 : 0xFF8B8B8B;
            graphics.fill(left, top, left + width, top + height, bgColor);

            // The checkbox is placed again on every frame because rows move as the list scrolls.
            int checkboxX = left + width - 20;
            int checkboxY = top + 1;

            int textX = left + 4;
            int textY = top + 5;

            checkbox.setX(checkboxX);
            checkbox.setY(checkboxY);

            // Names longer than 16 characters scroll instead of being cut off.
            String display = getScrollingText(filename, 16);
            graphics.text(font, display, textX, textY, 0xFFFFFFFF, false);

            checkbox.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

        /**
         * Moves the window one character every 200 ms and reverses at each end. A 20-character
         * name has maxOffset 4, so the offset goes 1, 2, 3, 4, then 3, 2, 1, 0, then back up.
         * Steps happen only when the row is drawn.
         */
        private String getScrollingText(String text, int visibleChars) {
            if (text.length() <= visibleChars) {
                return text;
            }

            long now = System.currentTimeMillis();
            if (now - lastScrollTime >= 200L) {
                scrollOffset += scrollDirection;

                int maxOffset = text.length() - visibleChars;

                if (scrollOffset >= maxOffset) {
                    scrollOffset = maxOffset;
                    scrollDirection = -1;
                } else if (scrollOffset <= 0) {
                    scrollOffset = 0;
                    scrollDirection = 1;
                }

                lastScrollTime = now;
            }

            return text.substring(scrollOffset, Math.min(scrollOffset + visibleChars, text.length()));
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Only the left button is handled; other buttons fall through to the list.
            if (event.button() != 0) {
                return false;
            }

            // A click outside the checkbox still toggles it through onPress, so the whole row acts
            // as the checkbox.
            if (checkbox.mouseClicked(event, doubleClick)) {
                return true;
            }

            checkbox.onPress(event);
            return true;
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return Collections.singletonList(checkbox);
        }

        @Override
        public Component getNarration() {
            return Component.literal(filename);
        }

        @Override
        public void updateNarration(NarrationElementOutput output) {
            output.add(NarratedElementType.TITLE, getNarration());
        }
    }

    /**
     * Adds 4991 rows, from 01.0 (i = 10) to 500.0 (i = 5000) in steps of 0.1. Dividing an integer
     * counter avoids the drift that adding 0.1 over and over would cause.
     */
    private class FrequencyList extends ObjectSelectionList<FrequencyEntry> {

        public FrequencyList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height, top, 22);

            for (int i = 10; i <= 5000; i++) {
                double freq = i / 10.0;
                String freqText = String.format(Locale.US, "%04.1f", freq);
                addEntry(new FrequencyEntry(freqText));
            }
        }

        /**
         * Linear search over the rows; with no match the selection and selectedFrequency stay
         * unchanged.
         */
        public void setSelectedFromValue(String value) {
            String normalized = normalizeFrequency(value);

            for (FrequencyEntry entry : this.children()) {
                if (entry.frequency.equals(normalized)) {
                    this.setSelected(entry);
                    this.centerScrollOn(entry);
                    selectedFrequency = normalized;
                    return;
                }
            }
        }

        @Override
        protected int scrollBarX() {
            return getX() + getWidth() - 6;
        }

        @Override
        public int getRowWidth() {
            return this.width - 8;
        }
    }

    private class FrequencyEntry extends ObjectSelectionList.Entry<FrequencyEntry> {
        private final String frequency;

        public FrequencyEntry(String frequency) {
            this.frequency = frequency;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovering, float partialTick) {
            int top = this.getContentY();
            int left = this.getContentX();
            int width = this.getContentWidth();
            int height = this.getContentHeight();

            // Compared by identity with the list's current selection; only one row is highlighted
            // at a time.
            boolean selected = frequencyList.getSelected() == this;

            int bgColor;
            if (selected) {
                bgColor = 0xFF4C7A9F;
            } else if (hovering) {
                bgColor = 0xFFA0A0A0;
            } else {
                bgColor = 0xFF8B8B8B;
            }

            graphics.fill(left, top, left + width, top + height, bgColor);
            graphics.text(font, frequency, left + 4, top + 3, 0xFFFFFFFF, false);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            if (event.button() != 0) {
                return false;
            }

            // The shared field is what Apply sends; setSelected only moves the highlight.
            selectedFrequency = frequency;
            frequencyList.setSelected(this);
            return true;
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return Collections.emptyList();
        }

        @Override
        public Component getNarration() {
            // Reads, for example, "Frequency 98.5".
            return Component.literal("Frequency " + frequency);
        }

        @Override
        public void updateNarration(NarrationElementOutput output) {
            output.add(NarratedElementType.TITLE, getNarration());
        }
    }
}
