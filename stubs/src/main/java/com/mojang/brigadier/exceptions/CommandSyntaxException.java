// Stand-in for Brigadier, written from the mod's calls: a command that the tree lacks or refuses.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
