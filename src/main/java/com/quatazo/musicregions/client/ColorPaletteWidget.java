/*
 * Draws a fixed palette of 34 RGB colors as a grid of 12-pixel boxes, eight per row with a 2-pixel
 * gap, and turns a click on a box into a selection. The list order built in the constructor is the
 * only link between drawing and clicking: both map index i to row i / 8 and column i % 8.
 * Reordering the list therefore moves colors on screen and changes what a given click returns. The
 * chosen value is kept in selectedColor for the highlight and passed to the ColorListener given at
 * construction.
 */
package com.quatazo.musicregions.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class ColorPaletteWidget extends class_339 {

    /**
     * -1 is 0xFFFFFFFF, which no palette entry equals because the entries carry no alpha byte, so
     * no box is highlighted until a selection is made.
     */
    private int selectedColor = -1;

    /**
     * The value is matched with == against the 24-bit entries, so a color with alpha bits set
     * highlights nothing.
     */
    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    /**
     * Stored as plain 0xRRGGBB; the alpha byte is added only when drawing.
     */
    private final List<Integer> colors = new ArrayList<>();

    /**
     * Boxes sit 14 pixels apart (BOX_SIZE + GAP), and both rendering and click handling rely on
     * that pitch.
     */
    private static final int BOX_SIZE = 12;
    private static final int GAP = 2;

    private final ColorListener listener;

    public ColorPaletteWidget(int x, int y, ColorListener listener) {
        super(x, y, 170, 140, class_2561.method_43470("Colors"));
        this.listener = listener;

        // 🎨 Colors
        colors.add(0xFF0000);   // Red
        colors.add(0xFF5500);   // Orange
        colors.add(0xFFFF00);   // Yellow
        colors.add(0x55FF00);   // Lime
        colors.add(0x00FF00);   // Green

        colors.add(0x00FFFF);   // Cyan
        colors.add(0x0088FF);   // Sky Blue
        colors.add(0x0000FF);   // Blue

        colors.add(0x8800FF);   // Purple
        colors.add(0xFF00FF);   // Magenta

        colors.add(0x880000);
        colors.add(0x884400);
        colors.add(0x888800);

        colors.add(0x448800);   // Lime
        colors.add(0x008800);   // Green
        colors.add(0x008888);   // Cyan

        colors.add(0x004488);   // Strong cyan blue
        colors.add(0x000088);   // Strong blue

        colors.add(0x440088);   // Purple
        colors.add(0x880044);   // Dark pink

        colors.add(0xFF8888);   // Soft red
        colors.add(0xFFBB88);   // Peach
        colors.add(0xFFFF88);   // Soft yellow
        colors.add(0x88FF88);   // Soft green
        colors.add(0x88FFFF);   // Soft cyan
        colors.add(0x88AAFF);   // Soft blue
        colors.add(0xBB88FF);   // Soft purple
        colors.add(0xFF88FF);   // Soft pink

        // ⚪ Grays
        colors.add(0xFFFFFF);   // White
        colors.add(0xCCCCCC);   // Light gray
        colors.add(0x888888);   // Medium gray
        colors.add(0x555555);   // Dark gray
        colors.add(0x222222);   // Almost black
        colors.add(0x000000);   // Black
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {

        int index = 0;

        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                // With 34 colors the walk ends at row 4, column 2; only the first 64 entries could
                // fit the 8 by 8 loop.
                if (index >= colors.size()) return;

                // The entry becomes opaque only when 0xFF000000 is ORed in for the fill below.
                int color = colors.get(index);

                // Example: index 10 is row 1, column 2, so its box starts 28 pixels right of and
                // 14 pixels below the widget origin.
                int boxX = this.method_46426() + col * (BOX_SIZE + GAP);
                int boxY = this.method_46427() + row * (BOX_SIZE + GAP);

                // Selection border
                if (color == selectedColor) {
                    // Drawn before the fill, which covers its middle, so only a 2-pixel white ring
                    // shows around the selected box and a 1-pixel black ring around the others.
                    context.method_25294(
                            boxX - 2,
                            boxY - 2,
                            boxX + BOX_SIZE + 2,
                            boxY + BOX_SIZE + 2,
                            0xFFFFFFFF
                    );
                } else {
                    context.method_25294(
                            boxX - 1,
                            boxY - 1,
                            boxX + BOX_SIZE + 1,
                            boxY + BOX_SIZE + 1,
                            0xFF000000
                    );
                }

                // Main color fill
                context.method_25294(
                        boxX,
                        boxY,
                        boxX + BOX_SIZE,
                        boxY + BOX_SIZE,
                        0xFF000000 | color
                );

                index++;
            }
        }
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {

        // Positions are made relative to the widget origin before dividing by the 14-pixel pitch.
        int relativeX = (int) (mouseX - this.method_46426());
        int relativeY = (int) (mouseY - this.method_46427());

        int spacing = BOX_SIZE + GAP;

        int col = relativeX / spacing;
        int row = relativeY / spacing;

        // Row-major, the same order rendering uses.
        int index = row * 8 + col;

        // Ignore clicks in empty space
        int boxX = col * spacing;
        int boxY = row * spacing;

        // Bounds are inclusive: in column 2, boxX is 28, so relativeX 40 is accepted while 41
        // falls in the gap and is ignored.
        if (relativeX < boxX || relativeX > boxX + BOX_SIZE ||
                relativeY < boxY || relativeY > boxY + BOX_SIZE) {
            return;
        }

        // col < 8 keeps a click right of the eighth column from wrapping into the next row (row 0,
        // column 8 would otherwise give index 8); the size check drops the empty cells after the
        // last color.
        if (col < 8 && index >= 0 && index < colors.size()) {
            selectedColor = colors.get(index);
            // The listener receives the bare 0xRRGGBB value.
            listener.onColorSelected(selectedColor);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // Supplies the fixed text "Color palette" to the builder under class_6381.field_33788.
        builder.method_37034(class_6381.field_33788, class_2561.method_43470("Color palette"));
    }

    /**
     * Receives the 24-bit color of the clicked box; it is called only from click handling, not
     * from setSelectedColor.
     */
    @Environment(EnvType.CLIENT)
    public interface ColorListener {
        void onColorSelected(int color);
    }
}
