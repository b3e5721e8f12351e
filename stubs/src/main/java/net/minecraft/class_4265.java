// Stand-in for Minecraft 1.20.1 (ElementListWidget), written from the mod's calls: rows stacked
// from the top, one itemHeight each, from the row left over the row width; a click on a row goes
// to that row, and one at or right of the scrollbar to none.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_4265<E extends class_4265.class_4266<E>> implements class_4068, class_364, class_6379 {

    protected int field_22742;
    protected int field_19085;
    protected int field_19086;
    protected int field_19088;
    protected final int field_22741;
    private boolean renderBackground = true;
    private boolean renderShadows = true;
    private final List<E> entries = new ArrayList<>();
    private E selected;
    private class_364 focused;

    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        // The client and height are ignored; the game keeps the height and a right edge, which
        // setting the left position also moves.
        this.field_22742 = width;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
    }

    public void method_25333(int left) {
        this.field_19088 = left;
    }

    public void method_31322(boolean renderBackground) {
        this.renderBackground = renderBackground;
    }

    public void method_31323(boolean renderShadows) {
        this.renderShadows = renderShadows;
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> method_25396() {
        return entries;
    }

    @Nullable
    public E method_25334() {
        return selected;
    }

    public void method_25313(@Nullable E entry) {
        this.selected = entry;
    }

    public void method_25395(@Nullable class_364 focused) {
        this.focused = focused;
    }

    @Nullable
    public class_364 method_25399() {
        return focused;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    protected E method_25336() {
        return (E) focused;
    }

    public int method_25342() {
        return field_19088;
    }

    public int method_25322() {
        return field_22742;
    }

    protected int method_25329() {
        return field_19088 + field_22742 - 6;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= field_19085 && mouseY <= field_19086 && mouseX >= field_19088 && mouseX <= field_19088 + field_22742;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!method_25405(mouseX, mouseY) || mouseX >= method_25329()) return false;
        int index = (int) (mouseY - field_19085) / field_22741;
        if (mouseX < method_25342() || mouseX > method_25342() + method_25322() || index < 0 || index >= entries.size()) {
            return false;
        }
        E entry = entries.get(index);
        if (!entry.method_25402(mouseX, mouseY, button)) return false;
        method_25395(entry);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (renderBackground) context.method_25294(field_19088, field_19085, field_19088 + field_22742, field_19086, 0xFF202020);
        for (int i = 0; i < entries.size(); i++) {
            // Nothing scrolls here, and rows start at the top edge with the full width; the game
            // offsets rows by the scroll amount and centres them at the row width.
            int y = field_19085 + i * field_22741;
            // The first row that does not wholly fit ends the drawing; the game draws partly
            // visible rows, clipped.
            if (y + field_22741 > field_19086) break;
            boolean hovered = mouseX >= method_25342() && mouseX <= method_25342() + method_25322()
                    && mouseY >= y && mouseY < y + field_22741;
            entries.get(i).method_25343(context, i, y, method_25342(), method_25322(), field_22741, mouseX, mouseY, hovered, delta);
        }
        if (renderShadows) {
            context.method_25294(field_19088, field_19085, field_19088 + field_22742, field_19085 + 4, 0x80000000);
            context.method_25294(field_19088, field_19086 - 4, field_19088 + field_22742, field_19086, 0x80000000);
        }
    }

    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract List<? extends class_6379> method_37025();

        public abstract List<? extends class_364> method_25396();
    }
}
