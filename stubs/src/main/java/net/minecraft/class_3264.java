// Stand-in for Minecraft 1.20.1 (ResourceType), written from the mod's calls.
package net.minecraft;

public enum class_3264 {
    field_14188
}
