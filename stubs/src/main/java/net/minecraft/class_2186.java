// Stand-in of Minecraft's EntityArgumentType for players: a player name, @a, @s or @p.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the typed selector as raw text and resolves it against the online players when the command
 * runs.
 */
public class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NOT_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType TOO_MANY = new SimpleCommandExceptionType(
            new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));

    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    /** player: exactly one player */
    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    /** players: one or more players */
    public static class_2186 method_9308() {
        return new class_2186(false);
    }

    /** The selector as typed: a name, or @ and one letter. */
    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != '@') {
            return reader.readUnquotedString();
        }
        reader.skip();
        // Only @ and one letter are read, so selector arguments in brackets are not parsed as the
        // game parses them.
        String selector = "@" + (reader.canRead() ? reader.read() : "");
        if (single && selector.equals("@a")) {
            throw TOO_MANY.create();
        }
        return selector;
    }

    /** getPlayers: the players the selector names; an error when there is none. */
    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> online = source.method_9211().method_3760().method_14571();
        List<class_3222> found = switch (selector) {
            case "@a" -> List.copyOf(online);
            case "@s" -> source.method_9228() instanceof class_3222 self ? List.of(self) : List.of();
            // @p gives the source itself, or else the first online player, where the game picks
            // the nearest player.
            case "@p" -> source.method_9228() instanceof class_3222 self ? List.of(self) : online.stream().limit(1).toList();
            default -> online.stream().filter(p -> p.method_5477().getString().equalsIgnoreCase(selector)).toList();
        };
        if (found.isEmpty()) {
            throw NOT_FOUND.create();
        }
        return found;
    }

    /** getPlayer */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return method_9312(context, name).iterator().next();
    }
}
