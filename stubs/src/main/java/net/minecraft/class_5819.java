// Stand-in for Minecraft 1.20.1 (Random), written from the mod's calls: a sound's random source.
package net.minecraft;

public class class_5819 extends java.util.Random {
}
