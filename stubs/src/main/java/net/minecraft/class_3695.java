// Stand-in for Minecraft 1.20.1 (Profiler), written from the mod's calls; the stand-in profiles
// nothing and hands no profiler in.
package net.minecraft;

public interface class_3695 {
}
