// Stand-in for Minecraft 1.20.1 (KeyBinding), written from the mod's calls and the launcher's.
package net.minecraft;

public class class_304 {

    private boolean pressed;

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
