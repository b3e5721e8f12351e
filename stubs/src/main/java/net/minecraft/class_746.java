// Stand-in for Minecraft 1.20.1 (ClientPlayerEntity), written from the mod's calls: the client's
// copy of the player.
package net.minecraft;

public class class_746 extends class_1297 {
}
