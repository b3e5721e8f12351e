// Stand-in for Fabric API, written from the mod's calls: fired in each frame after the entities.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public class WorldRenderEvents {

    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>();

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
