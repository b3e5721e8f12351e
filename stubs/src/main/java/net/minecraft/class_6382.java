// Stand-in for Minecraft 1.20.1 (NarrationMessageBuilder), written from the mod's calls; the
// stand-in narrates nothing, so nothing implements it.
package net.minecraft;

public interface class_6382 {
    void method_37034(class_6381 part, class_2561 text);
}
