// Stand-in for Minecraft 1.20.1 (PositionedSoundInstance), written from the mod's calls: a sound
// heard everywhere, in the master category at a quarter volume, as the game's menu sounds are.
package net.minecraft;

public class class_1109 extends class_1102 {

    private class_1109(class_2960 id, class_3419 category, float volume) {
        super(id, category, class_1113.method_43221());
        this.field_5442 = volume;
    }

    public static class_1109 method_4759(class_3414 sound) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, 0.25f);
    }
}
