/*
 * Draws a translucent square in each region's color over the region's chunks near the player, from
 * an AFTER_ENTITIES world render listener. The listener returns early unless the static flag
 * flipped by toggle is on, RegionEditor.isEnabled() is true, and the client's field_1724 and
 * field_1687 are non-null. For each chunk inside a view-distance square around the player's chunk,
 * it samples a height at the chunk centre. It then converts the position to camera-relative
 * coordinates and writes four vertices into one shared buffer. method_22993 is called on the
 * consumers once, after all regions.
 */
package com.quatazo.musicregions.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

@Environment(EnvType.CLIENT)
public class RegionOverlay {

    /**
     * Starts true. toggle flips it, and the listener reads it on every render event.
     */
    private static boolean enabled = true;

    public static void toggle() {
        enabled = !enabled;
    }

    public static void register() {
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            if (!enabled)
                return;
            if (!RegionEditor.isEnabled())
                return;
            class_310 client =
                    class_310.method_1551();
            if (client.field_1724 == null || client.field_1687 == null)
                return;
            class_4587 matrices =
                    context.matrixStack();
            class_243 camera =
                    context.camera().method_19326();
            int viewDistance =
                    client.field_1690.method_42503().method_41753();
            int centerChunkX =
                    client.field_1724.method_31476().field_9181;
            int centerChunkZ =
                    client.field_1724.method_31476().field_9180;
            class_4597.class_4598 consumers =
                    client.method_22940().method_23000();
            class_4588 buffer =
                    consumers.getBuffer(class_1921.method_49042());
            for (Region region : ClientRegionCache.getRegions().values()) {
                int color = region.getColor();
                // Splits a 0xRRGGBB color into floats from 0 to 1, ignoring bits above the low 24.
                // For example, 0x3A7FFF gives r 58/255 ≈ 0.23, g 127/255 ≈ 0.50 and b 1.0.
                float r = ((color >> 16) & 0xFF) / 255f;
                float g = ((color >> 8) & 0xFF) / 255f;
                float b = ((color) & 0xFF) / 255f;
                for (long packed : region.getChunks()) {
                    int chunkX =
                            com.quatazo.musicregions.Region.unpackChunkX(packed);
                    int chunkZ =
                            com.quatazo.musicregions.Region.unpackChunkZ(packed);
                    // The cutoff is a square, not a circle. With a view distance of 8 and a player
                    // chunk x of 10, chunk x values 2 through 18 pass.
                    if (Math.abs(chunkX - centerChunkX) > viewDistance || Math.abs(chunkZ - centerChunkZ) > viewDistance) continue;
                    // Height is sampled once, at block offset 8 in both axes, so each square is
                    // flat one block above that point even where the terrain varies.
                    int topY = client.field_1687.method_8624(class_2902.class_2903.field_13202, chunkX * 16 + 8, chunkZ * 16 + 8);
                    // Subtracting the camera position gives camera-relative coordinates. For
                    // example, chunk x 3 with a camera x of 40.5 gives 48 - 40.5 = 7.5.
                    double renderX = chunkX * 16 - camera.field_1352;
                    double renderZ = chunkZ * 16 - camera.field_1350;
                    double renderY = topY + 1.0 - camera.field_1351;
                    drawChunk(matrices, buffer, renderX, renderZ, renderY, r, g, b);
                }
            }
            consumers.method_22993();
        });
    }

    /**
     * Emits the corners (x,z), (x+16,z), (x+16,z+16) and (x,z+16) at height y with alpha 0.35.
     * Each corner is transformed by the matrix from the current stack entry.
     */
    private static void drawChunk(
            class_4587 matrices,
            class_4588 buffer,
            double x,
            double z,
            double y,
            float r,
            float g,
            float b
    ) {
        class_4587.class_4665 entry = matrices.method_23760();
        float alpha = 0.35f;
        buffer.method_22918(entry.method_23761(), (float) x, (float) y, (float) z).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(entry.method_23761(), (float) (x + 16), (float) y, (float) z).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(entry.method_23761(), (float) (x + 16), (float) y, (float) (z + 16)).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(entry.method_23761(), (float) x, (float) y, (float) (z + 16)).method_22915(r, g, b, alpha).method_1344();
    }
}
