// Stand-in for Mojang's Brigadier ArgumentType, written for this mod's tests; not Mojang's code.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one space-separated word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
