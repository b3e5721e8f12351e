// Stand-in for Fabric Loader, written from the mod's calls: the `main` entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
