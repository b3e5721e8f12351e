// Stand-in for Minecraft 1.20.1 (SoundCategory), written from the mod's calls and the launcher's.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15253("music");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() {
        return name;
    }
}
