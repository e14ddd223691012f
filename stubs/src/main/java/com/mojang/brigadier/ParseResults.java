// Stand-in of brigadier's ParseResults: how far parsing got, for execution and completion.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public final class ParseResults<S> {
    final CommandContext<S> context;
    /** Positioned where parsing stopped. */
    final StringReader reader;
    /** The deepest node matched, its parent (null at the root) and where its text starts. */
    final CommandNode<S> node;
    final CommandNode<S> parent;
    final int start;
    /** Why the word after the node did not parse as an argument, if it did not. */
    final CommandSyntaxException error;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node, CommandNode<S> parent, int start,
                 CommandSyntaxException error) {
        this.context = context;
        this.reader = reader;
        this.node = node;
        this.parent = parent;
        this.start = start;
        this.error = error;
    }
}
