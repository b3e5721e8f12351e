// Stand-in for Brigadier, written from the mod's calls: turns one word of input into a value.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
