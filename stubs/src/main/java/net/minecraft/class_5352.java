// Stand-in for Minecraft 1.20.1 (ResourcePackSource), written from the mod's calls.
package net.minecraft;

public final class class_5352 {

    public static final class_5352 field_25348 = new class_5352();
}
