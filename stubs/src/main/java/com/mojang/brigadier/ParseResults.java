// Stands in for the host: Brigadier command library (only what the mod calls).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

// Outcome of CommandDispatcher.parse: the nodes matched in order and where parsing stopped.
public class ParseResults<S> {
    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {}

    private final String input;
    private final S source;
    private final List<ParsedNode<S>> nodes;
    private final Map<String, Object> arguments;

    public ParseResults(String input, S source, List<ParsedNode<S>> nodes, Map<String, Object> arguments) {
        this.input = input;
        this.source = source;
        this.nodes = List.copyOf(nodes);
        this.arguments = Map.copyOf(arguments);
    }

    public String getInput() { return input; }
    public S getSource() { return source; }
    public List<ParsedNode<S>> getNodes() { return nodes; }
    public Map<String, Object> getArguments() { return arguments; }
    public int getCursor() { return nodes.isEmpty() ? 0 : nodes.getLast().end(); }
    /**
     * Brigadier's getContext returns a CommandContextBuilder; this stub returns the built context.
     */
    public CommandContext<S> getContext() { return new CommandContext<>(source, input, arguments); }
}
