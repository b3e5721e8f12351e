// Stand-in for Fabric API, written from the mod's calls: what a frame hands to its listeners.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public record WorldRenderContext(class_4587 matrixStack, class_4184 camera) {
}
