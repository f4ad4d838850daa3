// Stands in for the host (Minecraft): records what a screen draws: text with its place, and textures looked up as resources.
package net.minecraft.client.gui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y) {}

    private final List<Text> texts = new ArrayList<>();
    private final List<String> textures = new ArrayList<>();

    public List<Text> texts() { return texts; }
    public List<String> textures() { return textures; }

    /** Draws text in an ARGB colour; text with no alpha is not drawn, as in the game. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) { if (color >>> 24 != 0) texts.add(new Text(text, x, y)); }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
    /**
     * Draws and records nothing; Minecraft's fill paints the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}

    /** Draws part of a texture; reports the texture's size, or that it is missing. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphicsExtractor.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                textures.add(texture + " missing");
                return;
            }
            ByteBuffer header = ByteBuffer.wrap(in.readNBytes(24));
            textures.add(texture + " " + header.getInt(16) + "x" + header.getInt(20));
        } catch (IOException e) {
            textures.add(texture + " unreadable");
        }
    }
}
