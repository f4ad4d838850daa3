// Stands in for the host: Brigadier command library (only what the mod calls).
package com.mojang.brigadier.suggestion;

// A completion replacing the input from start to its end with text.
public record Suggestion(int start, String text) {
    public int getStart() { return start; }
    public String getText() { return text; }
}
