// Stand-in for Minecraft 1.20.1 (BlockPos), written from the mod's calls.
package net.minecraft;

public record class_2338(int method_10263, int y, int method_10260) {
}
