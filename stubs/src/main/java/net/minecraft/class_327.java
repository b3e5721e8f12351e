// Stand-in for Minecraft 1.20.1 (TextRenderer), written from the mod's calls: the font that
// text is drawn in, about 9 pixels high like the game's.
package net.minecraft;

import java.awt.Font;

public class class_327 {

    public final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
}
