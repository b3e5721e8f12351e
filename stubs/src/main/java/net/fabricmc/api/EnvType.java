// Stand-in for Fabric Loader, written from the mod's calls: the side a class belongs to.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
