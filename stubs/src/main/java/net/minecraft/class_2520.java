// Stand-in for Minecraft 1.20.1 (NbtElement), written from the mod's calls: a value in a list or a
// compound, with its type id (3 int, 4 long, 8 string, 9 list, 10 compound).
package net.minecraft;

public abstract class class_2520 {
    public abstract byte method_10711();
}
