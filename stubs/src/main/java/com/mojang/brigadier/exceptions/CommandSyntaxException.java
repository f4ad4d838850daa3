// Stands in for the host: Brigadier command library (only what the mod calls).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Takes a bare message; Brigadier's takes an exception type and Message.
     */
    public CommandSyntaxException(String message) { super(message); }
}
