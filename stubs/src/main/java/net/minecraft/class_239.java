// Stand-in for Minecraft 1.20.1 (HitResult), written from the mod's calls: what the crosshair
// targets.
package net.minecraft;

public abstract class class_239 {
}
