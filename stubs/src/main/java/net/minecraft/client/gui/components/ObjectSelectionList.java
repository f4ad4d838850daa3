// Stands in for the host (Minecraft): a scrolling list of rows, one selected.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> children = new ArrayList<>();
    private final int itemHeight;
    private E selected;
    private int scroll;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) { children.add(entry); return children.size() - 1; }
    public List<E> children() { return children; }
    public E getSelected() { return selected; }
    public void setSelected(E entry) { selected = entry; }
    protected int scrollBarX() { return getX() + width - 6; }
    public int getRowWidth() { return 220; }
    private int rowLeft() { return getX() + (width - getRowWidth()) / 2; }
    private int rowTop(int index) { return getY() + index * itemHeight - scroll; }

    protected void centerScrollOn(E entry) {
        int max = Math.max(0, children.size() * itemHeight - height);
        scroll = Math.clamp(children.indexOf(entry) * itemHeight + itemHeight / 2 - height / 2, 0, max);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight <= getY() || top >= getY() + height) continue;
            E entry = children.get(i);
            entry.x = rowLeft(); entry.y = top; entry.width = getRowWidth(); entry.height = itemHeight - 4;
            entry.extractContent(graphics, mouseX, mouseY, entry.isMouseOver(mouseX, mouseY), partialTick);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Unlike the game, which picks a row only when x falls within the row's span, the row here
        // comes from y alone, and a row that accepts the click is not made the list's focused
        // child.
        int index = (int) (event.y() - getY() + scroll) / itemHeight;
        return isMouseOver(event.x(), event.y()) && index < children.size() && children.get(index).mouseClicked(event, doubleClick);
    }

    /** The host's click on a row: scrolls it into view, lays the rows out, then clicks its left edge. */
    public boolean click(E entry) {
        centerScrollOn(entry);
        extractRenderState(new GuiGraphicsExtractor(), -1, -1, 0);
        return mouseClicked(new MouseButtonEvent(entry.x + 2, entry.y + 2, 0), false);
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        int x, y, width, height;

        public int getContentX() { return x; }
        public int getContentY() { return y; }
        public int getContentWidth() { return width; }
        public int getContentHeight() { return height; }
        boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height + 4; }
        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovering, float partialTick);
        public List<? extends GuiEventListener> children() { return List.of(); }
        public abstract Component getNarration();
        public void updateNarration(NarrationElementOutput output) {}
    }
}
