// Stands in for the host: Brigadier command library (only what the mod calls).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    // Matches as many space-separated nodes as possible; literals are tried before arguments.
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        List<ParseResults.ParsedNode<S>> nodes = new ArrayList<>();
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        outer:
        while (reader.canRead()) {
            int start = reader.getCursor();
            if (node != root) {
                if (reader.peek() != ' ') break;
                start++;
            }
            // Takes the first child that parses, literals before arguments, and never backtracks;
            // Brigadier's dispatcher also checks each node's requirement, tries every argument
            // that parses and keeps the best result.
            for (boolean literals : new boolean[] {true, false}) {
                for (CommandNode<S> child : node.getChildren()) {
                    if (child instanceof LiteralCommandNode != literals) continue;
                    reader.setCursor(start);
                    Object value;
                    try {
                        value = child.parse(reader);
                    } catch (CommandSyntaxException e) {
                        continue;
                    }
                    if (reader.canRead() && reader.peek() != ' ') continue;
                    if (child instanceof ArgumentCommandNode) arguments.put(child.getName(), value);
                    nodes.add(new ParseResults.ParsedNode<>(child, start, reader.getCursor()));
                    node = child;
                    continue outer;
                }
            }
            break;
        }
        return new ParseResults<>(input, source, nodes, arguments);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getNodes().isEmpty()) throw new CommandSyntaxException("Unknown command");
        if (parse.getCursor() < parse.getInput().length()) throw new CommandSyntaxException("Incorrect argument for command");
        Command<S> command = parse.getNodes().getLast().node().getCommand();
        // A last node without an executor throws "Incomplete command" here; Brigadier raises
        // "Unknown command" for this case.
        if (command == null) throw new CommandSyntaxException("Incomplete command");
        return command.run(parse.getContext());
    }

    // Suggests completions for the word being typed at the end of the input.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getInput();
        List<ParseResults.ParsedNode<S>> nodes = parse.getNodes();
        Map<String, Object> arguments = new LinkedHashMap<>(parse.getArguments());
        CommandNode<S> parent;
        int start;
        if (!nodes.isEmpty() && parse.getCursor() == input.length()) {
            // The last matched word may still be being typed: suggest from its parent.
            ParseResults.ParsedNode<S> last = nodes.getLast();
            parent = nodes.size() > 1 ? nodes.get(nodes.size() - 2).node() : root;
            start = last.start();
            if (last.node() instanceof ArgumentCommandNode) arguments.remove(last.node().getName());
        } else {
            parent = nodes.isEmpty() ? root : nodes.getLast().node();
            start = nodes.isEmpty() ? 0 : parse.getCursor() + 1;
        }
        CommandContext<S> context = new CommandContext<>(parse.getSource(), input, arguments);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
            if (child instanceof LiteralCommandNode<S> literal) {
                // This is a case-sensitive prefix test; Brigadier's literal suggestions compare
                // against the lower-cased typed text.
                if (literal.getLiteral().startsWith(builder.getRemaining())) builder.suggest(literal.getLiteral());
                futures.add(builder.buildFuture());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                SuggestionProvider<S> provider = argument.getCustomSuggestions();
                try {
                    futures.add(provider.getSuggestions(context, builder));
                } catch (CommandSyntaxException e) {
                    // A failing provider contributes nothing.
                }
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
                .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }
}
