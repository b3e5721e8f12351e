// Stand-in for Minecraft 1.20.1 (Screen), written from the mod's calls and the launcher's: its
// children are drawn in order; a click goes to the first child under the mouse and focuses it;
// typed characters go to the focused child.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {

    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            // The game tries each child's click in turn and focuses the first that accepts; here
            // the first child under the mouse gets focus, accepted or not, and no later child is
            // tried.
            if (!child.method_25405(mouseX, mouseY)) continue;
            if (focused != null && focused != child) focused.method_25365(false);
            focused = child;
            child.method_25365(true);
            return child.method_25402(mouseX, mouseY, button);
        }
        return false;
    }

    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }
}
