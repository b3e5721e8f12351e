// Stand-in for Minecraft 1.20.1 (ResourcePackProvider), written from the mod's calls.
package net.minecraft;

import java.util.function.Consumer;

public interface class_3285 {
    void method_14453(Consumer<class_3288> profileAdder);
}
