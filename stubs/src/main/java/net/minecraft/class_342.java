// Stand-in for Minecraft 1.20.1 (TextFieldWidget), written from the mod's calls: a one-line field
// that takes typed characters while focused, up to its maximum length.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {

    private final class_327 textRenderer;
    private String text = "";
    private int cursor;
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        method_1872();
        changed();
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1872() {
        cursor = text.length();
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Any char goes in here; the game's field also needs to be visible and editable, and it
        // refuses characters that are not valid in chat by returning false.
        if (!method_25370()) return false;
        if (text.length() < maxLength) {
            text = text.substring(0, cursor) + chr + text.substring(cursor);
            cursor++;
            changed();
        }
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_51433(textRenderer, text + (method_25370() ? "_" : ""), x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        builder.method_37034(class_6381.field_33788, class_2561.method_43470(text));
    }
}
