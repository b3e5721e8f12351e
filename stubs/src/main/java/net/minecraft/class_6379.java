// Stand-in for Minecraft 1.20.1 (Selectable), written from the mod's calls: a part that narration
// can select; the stand-in narrates nothing.
package net.minecraft;

public interface class_6379 {
}
