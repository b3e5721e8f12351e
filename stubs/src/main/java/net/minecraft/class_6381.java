// Stand-in for Minecraft 1.20.1 (NarrationPart), written from the mod's calls.
package net.minecraft;

public enum class_6381 {
    field_33788
}
