// Stands in for the host: Brigadier command library (only what the mod calls).
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

public class Suggestions {
    private final List<Suggestion> list;

    // Sorted by text, one entry per text.
    public Suggestions(Collection<Suggestion> suggestions) {
        // Sorts case-sensitively; Brigadier sorts suggestions ignoring case.
        TreeMap<String, Suggestion> byText = new TreeMap<>();
        for (Suggestion s : suggestions) byText.putIfAbsent(s.getText(), s);
        this.list = List.copyOf(byText.values());
    }


    public static Suggestions merge(Collection<Suggestions> all) {
        return new Suggestions(all.stream().flatMap(s -> s.getList().stream()).toList());
    }

    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    @Override
    public String toString() { return "Suggestions" + list.stream().map(Suggestion::getText).toList(); }
}
