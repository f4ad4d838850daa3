// Stands in for the host: Brigadier command library (only what the mod calls).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command) { super(literal, command); }

    public String getLiteral() { return getName(); }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        String input = reader.getString();
        int start = reader.getCursor(), end = input.indexOf(' ', start);
        if (end < 0) end = input.length();
        if (!input.substring(start, end).equals(getName())) throw new CommandSyntaxException("Expected literal " + getName());
        reader.setCursor(end);
        return getName();
    }
}
