/*
 * Shows the track names of one region as list entries and keeps a single selected index that a
 * left click sets. setRegion builds the entries from region.getMusicTracks(), giving each its
 * position in that list, so getSelectedTrack can index the same list. Entries are inner objects
 * that read and write the widget's shared selectedTrack field, and the owner learns of a selection
 * by polling getSelectedTrack rather than through a callback.
 */
package com.quatazo.musicregions.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class MusicTrackListWidget extends class_4265<MusicTrackListWidget.TrackEntry> {

    /**
     * The region whose tracks are listed; null leaves the list without entries.
     */
    private Region region;
    /**
     * -1 means no track is selected.
     */
    private int selectedTrack = -1;

    /**
     * Copies of the constructor geometry kept only for the getters below; debugHeight is bottom -
     * top, for example 200 for top 40 and bottom 240.
     */
    private final int debugTop;
    private final int debugHeight;
    private final int debugWidth;

    public MusicTrackListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);

        this.debugTop = top;
        this.debugHeight = bottom - top;
        this.debugWidth = width;

        this.method_25333(150);
        this.method_31322(false);
        this.method_31323(false);
    }

    public void setRegion(Region region) {
        this.region = region;

        // Runs before entries are added; a null region returns right after it, adding none, and
        // selectedTrack is left as it was.
        this.method_25339();

        if (region == null) return;

        for (int i = 0; i < region.getMusicTracks().size(); i++) {
            // i is the track's position in the region's list, stored so a click selects by index
            // rather than by name.
            this.method_25321(new TrackEntry(region.getMusicTracks().get(i), i));
        }
    }
    /**
     * The hit area reaches 5 pixels left of method_25342() and 20 pixels past the 120-wide span:
     * if method_25342() returns 100, x from 95 to 240 counts, between field_19085 and field_19086
     * vertically.
     */
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= this.method_25342() - 5
                && mouseX <= this.method_25342() + this.method_25322() + 20
                && mouseY >= this.field_19085
                && mouseY <= this.field_19086;
    }

    @Override
    public int method_25322() {
        // Fixed at 120 regardless of the width passed to the constructor.
        return 120;
    }

    @Override
    protected int method_25329() {
        // Example: with method_25342() at 100 this returns 228, eight pixels past the 120-wide
        // span.
        return this.method_25342() + this.method_25322() + 8;
    }

    @Environment(EnvType.CLIENT)
    public class TrackEntry extends class_4265.class_4266<TrackEntry> {

        /**
         * The text shown; index is its position in the region's track list.
         */
        private final String track;
        private final int index;

        public TrackEntry(String track, int index) {
            this.track = track;
            this.index = index;
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                           int mouseX, int mouseY, boolean hovered, float tickDelta) {

            // Highlight selected
            if (selectedTrack == this.index) {
                // The selected entry gets an opaque gray fill and takes precedence over hover,
                // which gets a translucent fill with alpha 0x44.
                context.method_25294(x, y, x + entryWidth, y + entryHeight, 0xFF555555);
            } else if (hovered) {
                context.method_25294(x, y, x + entryWidth, y + entryHeight, 0x44222222);
            }

            // Text is inset 5 pixels and drawn brighter (0xFFFFFF instead of 0xDDDDDD) when
            // selected.
            context.method_51439(
                    class_310.method_1551().field_1772,
                    class_2561.method_43470(track),
                    x + 5,
                    y + 5,
                    selectedTrack == this.index ? 0xFFFFFF : 0xDDDDDD,
                    false
            );
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 selects; returning true reports the click handled, while other buttons
            // return false.
            if (button == 0) {
                // Writes the outer widget's field, so selecting this entry replaces whichever
                // entry was selected before.
                selectedTrack = index;
                return true;
            }
            return false;
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Entries have no child elements, so both lists are empty.
            return List.of();
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }
    }
    /**
     * An index into the region's getMusicTracks() list, or -1 when nothing is selected.
     */
    public int getSelectedTrack() {
        return selectedTrack;
    }

    /**
     * setRegion does not reset the selection, so this is the way to drop it.
     */
    public void clearSelection() {
        selectedTrack = -1;
    }
    public int getDebugTop() {
        return debugTop;
    }

    public int getDebugHeight() {
        return debugHeight;
    }

    public int getDebugWidth() {
        return debugWidth;
    }
    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }
}
