/*
 * Shows one row for each region in ClientRegionCache and exposes the region of the entry that
 * method_25334 returns. The constructor records its top, height and width so callers can read back
 * the geometry it was built with. It then calls reload once, so rows exist before the first draw.
 * Each RegionEntry paints a fill band and its region name. On a click, an entry passes itself to
 * method_25313 and method_25395 on the enclosing list, which ties selection to mouse input.
 */
package com.quatazo.musicregions.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class RegionListWidget extends class_4265<RegionListWidget.RegionEntry> {

    /**
     * These fields are copies of the constructor geometry. debugHeight is bottom minus top, so a
     * top of 40 and a bottom of 185 give 145.
     */
    private final int debugTop;
    private final int debugHeight;
    private final int debugWidth;

    public RegionListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);

        this.debugTop = top;
        this.debugHeight = bottom - top;
        this.debugWidth = width;

        this.method_31322(false);
        this.method_31323(false);

        reload();
    }

    /**
     * method_25339 is called before any rows are added, so a repeated reload rebuilds the rows
     * instead of appending to them. Row order follows the iteration order of the cache map's
     * values.
     */
    public void reload() {
        method_25339();

        for (Region region : ClientRegionCache.getRegions().values()) {
            method_25321(new RegionEntry(region));
        }
    }

    /**
     * Returns null when method_25334 yields no entry, so callers must handle the case where
     * nothing is selected.
     */
    public Region getSelectedRegion() {
        RegionEntry entry = method_25334();
        return entry == null ? null : entry.getRegion();
    }

    @Environment(EnvType.CLIENT)
    public class RegionEntry extends class_4265.class_4266<RegionEntry> {

        private final Region region;

        public RegionEntry(Region region) {
            this.region = region;
        }

        public Region getRegion() {
            return region;
        }

        @Override
        public void method_25343(
                class_332 context,
                int index,
                int y,
                int x,
                int entryWidth,
                int entryHeight,
                int mouseX,
                int mouseY,
                boolean hovered,
                float tickDelta
        ) {

            // The row returned by method_25334 gets the opaque grey fill, which takes precedence
            // over hover. A hovered row that is not selected gets the translucent fill, and other
            // rows get none. Both fills are shifted 3 pixels down from y.
            if (RegionListWidget.this.method_25334() == this) {
                context.method_25294(
                        x,
                        y + 3,
                        x + entryWidth,
                        y + entryHeight + 3,
                        0xFF555555
                );
            } else if (hovered) {
                context.method_25294(
                        x,
                        y + 3,
                        x + entryWidth,
                        y + entryHeight + 3,
                        0x44222222
                );
            }

            context.method_51433(
                    class_310.method_1551().field_1772,
                    region.getName(),
                    x + 5,
                    y + 5,
                    0xFFFFFF,
                    false
            );
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Always returns true, so every click on a row is reported as handled by that row.
            RegionListWidget.this.method_25313(this);
            RegionListWidget.this.method_25395(this);
            return true;
        }

        /**
         * Rows carry no child elements, so this list and the one below are both empty.
         */
        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of();
        }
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

    @Override
    public int method_25342() {
        return super.method_25342();
    }

    @Override
    public int method_25322() {
        return this.field_22742;
    }

    /**
     * The result is method_25342 plus field_22742 minus 5. For example, 25 and 100 give 120.
     */
    @Override
    protected int method_25329() {
        return this.method_25342() + this.field_22742 - 5;
    }

    /**
     * Returns the result of super.method_25336 instead of the superclass version of this method.
     */
    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

}
