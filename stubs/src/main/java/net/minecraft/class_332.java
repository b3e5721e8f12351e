// Stand-in for Minecraft 1.20.1 (DrawContext), written from the mod's calls: draws fills and text
// into a Java2D image through the current matrix. A text colour without alpha bits is opaque.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.joml.Matrix4f;

public class class_332 {

    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    private void transform() {
        Matrix4f m = matrices.method_23760().method_23761();
        // Only the x and y scale, shear and translation reach Java2D, so z and perspective are
        // dropped; the game applies the whole 4x4 matrix to every vertex.
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        transform();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        graphics.setFont(textRenderer.font);
        method_51433(textRenderer, text.getString(), centerX - graphics.getFontMetrics().stringWidth(text.getString()) / 2, y, color, true);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        transform();
        graphics.setFont(textRenderer.font);
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        int baseline = y + graphics.getFontMetrics().getAscent() - 1;
        if (shadow) {
            graphics.setColor(new Color((argb & 0xFCFCFC) >> 2 | (argb & 0xFF000000), true));
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, baseline);
        return x + graphics.getFontMetrics().stringWidth(text);
    }
}
