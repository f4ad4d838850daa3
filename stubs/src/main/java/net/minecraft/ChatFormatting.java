// Stands in for the host (Minecraft): chat colours.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only five of Minecraft's chat colours.
     */
    DARK_GRAY('8'), GRAY('7'), AQUA('b'), RED('c'), GREEN('a');

    public final char code;

    ChatFormatting(char code) { this.code = code; }
}
