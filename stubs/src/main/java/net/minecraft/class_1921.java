// Stand-in for Minecraft 1.20.1 (RenderLayer), written from the mod's calls: the layer that
// translucent quads are drawn in.
package net.minecraft;

public class class_1921 {

    private static final class_1921 DEBUG_QUADS = new class_1921();

    public static class_1921 method_49042() {
        return DEBUG_QUADS;
    }
}
