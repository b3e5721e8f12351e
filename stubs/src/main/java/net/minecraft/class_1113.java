// Stand-in for Minecraft 1.20.1 (SoundInstance), written from the mod's calls and the launcher's.
package net.minecraft;

public interface class_1113 {

    static class_5819 method_43221() {
        return new class_5819();
    }

    class_2960 method_4775();

    class_3419 method_4774();

    float method_4781();
}
