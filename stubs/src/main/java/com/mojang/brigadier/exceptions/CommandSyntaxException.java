// Stand-in for Mojang's Brigadier CommandSyntaxException, written for this mod's tests; not Mojang's code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
