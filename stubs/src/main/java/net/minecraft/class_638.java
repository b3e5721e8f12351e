// Stand-in for Minecraft 1.20.1 (ClientWorld), written from the mod's calls: a flat world whose
// ground is at height 64 everywhere.
package net.minecraft;

public class class_638 {

    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        return 64;
    }
}
