// Stand-in of brigadier's CommandDispatcher: holds the command tree, parses, executes and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType INCORRECT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    /**
     * A node without a command fails with this separate Incomplete command error, where brigadier
     * reports it as Unknown command.
     */
    private static final SimpleCommandExceptionType INCOMPLETE =
            new SimpleCommandExceptionType(new LiteralMessage("Incomplete command"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds a top-level command, merging it into a registered one of the same name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return (LiteralCommandNode<S>) root.addChild(command.build());
    }

    /**
     * Walks the tree one space-separated word at a time, each time taking the first child visible
     * to the source (literals first) that reads the word.
     */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        CommandNode<S> parent = null;
        int start = 0;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            int at = reader.getCursor();
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                try {
                    // The first child that parses is taken, whereas brigadier tries every
                    // candidate and keeps the best result.
                    if (child.parse(reader, arguments)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    if (error == null) {
                        error = e;
                    }
                }
                reader.setCursor(at);
            }
            if (next == null) {
                break;
            }
            error = null;
            parent = node;
            node = next;
            start = at;
            if (reader.canRead()) {
                // Whatever character follows a matched word is skipped here, while brigadier
                // throws unless that character is a space.
                reader.skip();
            }
        }
        return new ParseResults<>(new CommandContext<>(source, command, arguments), reader, node, parent, start, error);
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return execute(parse(command, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) {
            throw parse.error;
        }
        if (parse.node == root) {
            throw UNKNOWN.createWithContext(parse.reader);
        }
        if (parse.reader.canRead()) {
            throw INCORRECT.createWithContext(parse.reader);
        }
        if (parse.node.getCommand() == null) {
            throw INCOMPLETE.createWithContext(parse.reader);
        }
        return parse.node.getCommand().run(parse.context);
    }

    /**
     * Completions for the last word of the input, from the children of the node before it that
     * the source can use. Nothing when parsing stopped before that word.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.context.getInput();
        CommandNode<S> node = parse.node;
        int start = parse.reader.getCursor();
        if (parse.parent != null && start == input.length() && !input.endsWith(" ")) {
            node = parse.parent;
            start = parse.start;
        }
        if (input.indexOf(' ', start) >= 0) {
            return CompletableFuture.completedFuture(Suggestions.empty());
        }
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(parse.context.getSource())) {
                try {
                    futures.add(child.listSuggestions(parse.context, new SuggestionsBuilder(input, start)));
                } catch (CommandSyntaxException ignored) {
                    // a provider that fails offers nothing
                }
            }
        }
        int from = start;
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            SuggestionsBuilder all = new SuggestionsBuilder(input, from);
            futures.forEach(future -> future.join().getList().forEach(suggestion -> all.suggest(suggestion.getText())));
            return all.build();
        });
    }
}
