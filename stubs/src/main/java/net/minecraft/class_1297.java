// Stand-in for Minecraft 1.20.1 (Entity), written from the mod's calls and the launcher's: the
// block position of the player on a flat world, and the chunk that holds it.
package net.minecraft;

public abstract class class_1297 {

    private int blockX;
    private int blockZ;

    /** Moves the entity to a block column. */
    public void teleport(int x, int z) {
        blockX = x;
        blockZ = z;
    }

    public int method_31477() {
        return blockX;
    }

    public int method_31479() {
        return blockZ;
    }

    public class_1923 method_31476() {
        return new class_1923(blockX >> 4, blockZ >> 4);
    }
}
