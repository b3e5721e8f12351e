// Stand-in for Minecraft 1.20.1 (MusicTracker), written from the mod's calls and the launcher's:
// the game's own music plays from the start; a stop silences it, and it starts again 600 ticks
// later.
package net.minecraft;

public class class_1142 {

    private int silentTicks;

    public void method_4859() {
        silentTicks = 600;
    }

    public void method_18669() {
        if (silentTicks > 0) silentTicks--;
    }

    public boolean isPlaying() {
        return silentTicks == 0;
    }
}
