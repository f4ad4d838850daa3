// Stands in for the host: Brigadier command library (only what the mod calls).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super("", null); }

    /**
     * Throws; Brigadier's root parse does nothing.
     */
    @Override
    public Object parse(StringReader reader) { throw new UnsupportedOperationException("root node is never parsed"); }
}
