// Stand-in for Mojang's Brigadier RootCommandNode, written for this mod's tests; not Mojang's code.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super("", null, s -> true); }
}
