// Stand-in for Minecraft 1.20.1 (TickableSoundInstance), written from the mod's calls: ticked each
// game tick while it plays, and ended once done.
package net.minecraft;

public interface class_1117 extends class_1113 {

    void method_16896();

    boolean method_4793();
}
