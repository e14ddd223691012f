// Stand-in of brigadier's CommandSyntaxException: a command error, with where it happened in the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, then the position and the input up to it when known. */
    @Override
    public String getMessage() {
        String text = message.getString();
        if (input == null) {
            return text;
        }
        int from = Math.max(0, cursor - 10);
        return text + " at position " + cursor + ": " + (from > 0 ? "..." : "") + input.substring(from, cursor) + "<--[HERE]";
    }

    public Message getRawMessage() {
        return message;
    }
}
