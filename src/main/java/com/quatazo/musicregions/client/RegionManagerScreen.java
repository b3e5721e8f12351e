/*
 * Builds a region editing screen with a region list, a track list for the selected region,
 * priority, color, track and region-name controls, and a track preview toggle. Edits are sent
 * through ClientMusicNetwork and never written into Region objects here. The displayed data
 * changes only when render sees a new selection or when refreshRegionList or refreshRegionData
 * re-read ClientRegionCache. The track field feeds a filtered list of up to six suggestions.
 * Render and click handling lay out those suggestions with the same geometry, so the two must stay
 * in step.
 */
package com.quatazo.musicregions.client;

import com.quatazo.musicregions.config.MusicTrackId;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class RegionManagerScreen extends class_437 {

    /**
     * This is the last selection seen by render. It is compared by reference every frame, so a
     * different Region object with the same name still counts as a change.
     */
    private Region selectedRegion;
    private List<String> filteredSounds = new ArrayList<>();
    private class_1109 currentSound;
    private class_342 trackInput;
    private class_342 regionNameInput;
    private class_4185 addRegionButton;
    private class_4185 removeRegionButton;
    /**
     * Index among the drawn suggestion rows that lies under the mouse. Render resets it to -1
     * every frame.
     */
    private int hoveredSuggestion = -1;
    private List<String> filteredSuggestions = new ArrayList<>();
    private class_4185 priorityDownButton;
    private class_4185 priorityUpButton;
    private class_4185 addTrackButton;
    private class_4185 removeTrackButton;
    /**
     * The x where property values and the priority buttons are placed. init sets it to half of
     * field_22789 plus 40.
     */
    private int propertyValueX;
    private ColorPaletteWidget colorPalette;
    private MusicTrackListWidget musicList;
    /**
     * Set to true only after a preview was actually started. Cleared only by the stop branch of
     * the play button.
     */
    private boolean musicPlaying = false;
    private class_4185 playButton;
    /**
     * Holds the current preview instance. stopMusic stops it and nulls it, and the play button
     * checks it for null to learn whether playSelectedMusic started anything.
     */
    private class_1109 previewSound;
    private RegionListWidget regionList;

    public RegionManagerScreen() {
        super(class_2561.method_43470("Music Regions Manager"));
    }

    /**
     * Returns without playing when no region is selected or when the track index is outside the
     * region's list, for example -1 with no track selected.
     */
    private void playSelectedMusic() {
        Region region = regionList.getSelectedRegion();
        if (region == null) return;
        int index = musicList.getSelectedTrack();
        if (index < 0 || index >= region.getMusicTracks().size()) return;
        // The earlier preview is stopped first, so previewSound only ever refers to the newest
        // instance.
        stopMusic();
        class_310.method_1551()
                .method_1483()
                .method_4875(null, class_3419.field_15253);
        String track = region.getMusicTracks().get(index);
        // The stored track string is normalized before it becomes the path of an identifier in the
        // musicregions namespace.
        class_2960 id = new class_2960("musicregions",
                MusicTrackId.normalize(track));
        previewSound = class_1109.method_4759(
                class_3414.method_47908(id)
        );
        class_310.method_1551()
                .method_1483()
                .method_4873(previewSound);
    }

    /**
     * Does nothing when no preview is held. Nulling the field afterwards makes a second call a
     * no-op.
     */
    private void stopMusic() {
        if (previewSound != null) {
            class_310.method_1551()
                    .method_1483()
                    .method_4870(previewSound);
            previewSound = null;
        }
    }

    /**
     * Every widget field is reassigned each time this runs, and every widget built here is passed
     * to method_37063.
     */
    @Override
    protected void method_25426() {
        // Computed before the priority buttons are built, because their x positions read this
        // field.
        propertyValueX = this.field_22789 / 2 + 40;
        // The constructor takes no x position, which is why method_25333(25) follows separately.
        regionList = new RegionListWidget(
                this.field_22787,
                100,   // width
                150,   // vertical size
                40,    // y start
                185,   // y end
                15     // row height
        );
        regionList.method_25333(25);
        if (regionList != null) { this.method_37063(regionList); }
        priorityDownButton = class_4185.method_46430(
                class_2561.method_43470("-"),
                button -> {
                    Region region = regionList.getSelectedRegion();
                    if (region != null) {
                        // The decrement is clamped at 0, so a priority of 0 sends 0 again.
                        // selectedRegion is not changed here, so the priority label keeps its old
                        // value until the region data is refreshed.
                        int newPriority =
                                Math.max(
                                        0,
                                        region.getPriority() - 1
                                );
                        ClientMusicNetwork.sendPriority(
                                region.getName(),
                                newPriority
                        );
                    }
                }
        ).method_46434(
                this.propertyValueX - 28,
                71,
                16,
                16
        ).method_46431();
        priorityUpButton = class_4185.method_46430(
                class_2561.method_43470("+"),
                button -> {
                    Region region = regionList.getSelectedRegion();
                    if (region != null) {
                        // The increment is clamped at 10, so priorities 9 and 10 both send 10.
                        int newPriority =
                                Math.min(
                                        10,
                                        region.getPriority() + 1
                                );
                        ClientMusicNetwork.sendPriority(
                                region.getName(),
                                newPriority
                        );
                    }
                }
        ).method_46434(
                this.propertyValueX + 18,
                71,
                16,
                16
        ).method_46431();
        musicList = new MusicTrackListWidget(
                this.field_22787,
                135,
                100,
                150,
                225,
                18
        );
        if (musicList != null) { this.method_37063(musicList); }
        addTrackButton = class_4185.method_46430(
                class_2561.method_43470("Add Track"),
                button -> {
                    Region region = regionList.getSelectedRegion();
                    if (region == null)
                        return;
                    String track = trackInput.method_1882();
                    if (track.isEmpty())
                        return;
                    // List.contains uses exact, case-sensitive equality, while the suggestions
                    // match without regard to case. Typed text that differs only in case is
                    // therefore dropped.
                    if (!SoundHelper.getMusicRegionSounds()
                            .contains(track))
                        return;
                    List<String> tracks =
                            region.getMusicTracks();
                    // A track the region already lists is skipped, and the field keeps its text.
                    // The field is cleared only after a send.
                    if (!tracks.contains(track)) {

                        ClientMusicNetwork.sendAddMusic(
                                region.getName(),
                                track
                        );

                        trackInput.method_1852("");

                    }

                }
        ).method_46434(
                this.field_22789 / 2 + 69,
                145,
                70,
                20
        ).method_46431();
        addRegionButton = class_4185.method_46430(
                class_2561.method_43470("Add"),
                button -> {
                    String name = regionNameInput.method_1882();
                    // Empty names are ignored. No duplicate-name check happens before sending.
                    if (name.isEmpty())
                        return;
                    ClientMusicNetwork.sendCreateRegion(name);
                    regionNameInput.method_1852("");
                }
        ).method_46434(
                14,
                this.field_22790 - 25,
                50,
                20
        ).method_46431();
        method_37063(addRegionButton);
        removeRegionButton = class_4185.method_46430(
                class_2561.method_43470("Remove"),
                button -> {
                    // Only the name is sent. The list itself changes only when refreshRegionList
                    // reloads it.
                    Region region = regionList.getSelectedRegion();
                    if (region == null)
                        return;
                    ClientMusicNetwork.sendRemoveRegion(
                            region.getName()
                    );
                }
        ).method_46434(
                85 - 19,
                this.field_22790 - 25,
                70,
                20
        ).method_46431();
        method_37063(removeRegionButton);
        removeTrackButton = class_4185.method_46430(
                class_2561.method_43470("Remove Track"),
                button -> {
                    Region region = regionList.getSelectedRegion();
                    if (region == null) return;
                    int index = musicList.getSelectedTrack();
                    // The index is checked against the current track count, so index 3 on a region
                    // with 2 tracks sends nothing. The selection is cleared only after a send.
                    if (index >= 0 && index < region.getMusicTracks().size()) {
                        String selected = region.getMusicTracks().get(index);
                        ClientMusicNetwork.sendRemoveMusic(region.getName(), selected);
                        musicList.clearSelection();
                    }
                }
        ).method_46434(
                this.field_22789 / 2 + 145,
                145,
                90,
                20
        ).method_46431();
        trackInput = new class_342(
                this.field_22793,
                this.field_22789 / 2 + 70,
                170,
                165,
                20,
                class_2561.method_43470("Track")
        );
        regionNameInput = new class_342(
                this.field_22793,
                15,
                this.field_22790 - 50,
                120,
                20,
                class_2561.method_43470("Region Name")
        );
        regionNameInput.method_1880(32);
        this.method_37063(regionNameInput);
        trackInput.method_1880(100);
        // The lambda ignores its argument and refilters from the field's own current text.
        trackInput.method_1863(text -> refreshMusicSuggestions());
        if (trackInput != null) { this.method_37063(trackInput); }
        if (addTrackButton != null) { this.method_37063(addTrackButton); }
        if (removeTrackButton != null) { this.method_37063(removeTrackButton); }
        // Picking a color with no region selected does nothing. Otherwise only the color is sent,
        // and the palette's displayed color is set by render when the selection changes.
        colorPalette = new ColorPaletteWidget(this.field_22789 / 2 + 100, 40, color -> {
            Region region = regionList.getSelectedRegion();
            if (region == null) return;
            ClientMusicNetwork.sendColor(region.getName(), color);
        });
        this.method_37063(colorPalette);
        playButton = class_4185.method_46430(
                class_2561.method_43470("▶"),
                button -> {
                    // Toggles between preview and stop, switching the button glyph to match. With
                    // nothing to preview the toggle stays off.
                    if (musicPlaying) {
                        stopMusic();
                        musicPlaying = false;
                        button.method_25355(class_2561.method_43470("▶"));
                    } else {
                        playSelectedMusic();
                        // playSelectedMusic returns nothing, so a null previewSound is the only
                        // sign that no preview started.
                        if (previewSound == null) return;
                        musicPlaying = true;
                        button.method_25355(class_2561.method_43470("■"));
                    }
                }
        ).method_46434(this.field_22789 - 50, this.field_22790 - 40, 16, 16).method_46431();
        if (playButton != null) { this.method_37063(playButton); }
        if (priorityDownButton != null) { this.method_37063(priorityDownButton); }
        if (priorityUpButton != null) { this.method_37063(priorityUpButton); }
    }

    /**
     * The list is cleared first, so a null trackInput, or a method_25370 result of false, leaves
     * no suggestions. An empty filter keeps every available sound. Otherwise a prefix match
     * ignores case using Locale.ROOT and keeps the source order, so the filter "ca" keeps "cave"
     * but not "arcade".
     */
    public void refreshMusicSuggestions() {
        filteredSuggestions.clear();
        if (trackInput == null || !trackInput.method_25370()) return;
        String filter = trackInput.method_1882().toLowerCase(Locale.ROOT);
        for (String sound : SoundHelper.getMusicRegionSounds()) {
            if (!filter.isEmpty() && !sound.toLowerCase(Locale.ROOT).startsWith(filter)) continue;
            filteredSuggestions.add(sound);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background and panels are filled before the super call, and labels and suggestions
        // are drawn after it. Later fills and text therefore land over whatever super draws.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF202020);
        drawPanel(context, 15, 25, 115, this.field_22790 - 90);
        drawPanel(context, this.field_22789 / 2 - 105, 25, 190, 95);
        drawPanel(context, this.field_22789 / 2 - 90, 130, 328, 100);
        drawPanel(context, this.field_22789 / 2 + 90, 25, 130, 95);
        // Selection is synced here every frame by reference. The palette is updated only for a
        // non-null selection, so clearing the selection leaves the last color showing.
        Region newSelection = regionList.getSelectedRegion();
        if (newSelection != selectedRegion) {
            selectedRegion = newSelection;
            musicList.setRegion(selectedRegion);
            if (selectedRegion != null) colorPalette.setSelectedColor(selectedRegion.getColor());
        }
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_22905(1.5f, 1.5f, 1f);
        // The x is half the width divided by 1.5, matching the 1.5 factors passed to method_22905
        // between method_22903 and method_22909. For example, a width of 400 gives (int)(200 /
        // 1.5f) = 133.
        context.method_27534(this.field_22793, class_2561.method_43470("Music Regions Manager"), (int)(this.field_22789 / 2 / 1.5f), 5, 0xFFFFFF);
        context.method_51448().method_22909();
        context.method_51439(this.field_22793, class_2561.method_43470("Regions:"), 20, 30, 0xFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Region Properties:"), this.field_22789 / 2 - 100, 30, 0xFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Name:"), this.field_22789 / 2 - 85, 50, 0xFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Priority:"), this.field_22789 / 2 - 85, 75, 0xFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Color:"), this.field_22789 / 2 - 85, 100, 0xFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Music Tracks:"), this.field_22789 / 2 - 85, 135, 0xFFFFFF, false);
        if (selectedRegion != null) {
            context.method_51439(this.field_22793, class_2561.method_43470(selectedRegion.getName()), propertyValueX, 50, 0xeeeeee, false);
            context.method_51439(this.field_22793, class_2561.method_43470(String.valueOf(selectedRegion.getPriority())), propertyValueX, 75, 0xeeeeee, false);
            // Prints at least six uppercase hex digits, so 0x3A7FFF shows as #3A7FFF. A value with
            // bits above the low 24 prints more digits.
            context.method_51439(this.field_22793, class_2561.method_43470(String.format("#%06X", selectedRegion.getColor())), propertyValueX, 100, 0xeeeeee, false);
        }
        //^property values
        int suggestionY = trackInput.method_46427() + 24;
        // Reset every frame so that only a row under the mouse in this frame is recorded.
        hoveredSuggestion = -1;
        for (int i = 0; i < filteredSuggestions.size() && i < 6; i++) {
            String suggestion = filteredSuggestions.get(i);
            boolean hovered = mouseX >= trackInput.method_46426() && mouseX <= trackInput.method_46426() + trackInput.method_25368() && mouseY >= suggestionY && mouseY <= suggestionY + 18;
            if (hovered) hoveredSuggestion = i;
            context.method_25294(trackInput.method_46426(), suggestionY, trackInput.method_46426() + trackInput.method_25368(), suggestionY + 18, hovered ? 0xFF555555 : 0xCC222222);
            context.method_51439(this.field_22793, class_2561.method_43470(suggestion), trackInput.method_46426() + 4, suggestionY + 5, 0xFFFFFF, false);
            suggestionY += 18;
        }
    }

    private void drawWidgetBounds(class_332 context) {
        if (regionList != null) {
            context.method_25294(
                    regionList.method_25342(),
                    regionList.getDebugTop(),
                    regionList.method_25342() + regionList.getDebugWidth(),
                    regionList.getDebugTop() + regionList.getDebugHeight(),
                    0x55FF0000
            );
        }
        if (musicList != null) {
            context.method_25294(
                    musicList.method_25342(),
                    musicList.getDebugTop(),
                    musicList.method_25342() + musicList.getDebugWidth(),
                    musicList.getDebugTop() + musicList.getDebugHeight(),
                    0x550000FF
            );
        }
        if (priorityDownButton != null) { context.method_25294(priorityDownButton.method_46426(), priorityDownButton.method_46427(), priorityDownButton.method_46426() + priorityDownButton.method_25368(), priorityDownButton.method_46427() + priorityDownButton.method_25364(), 0x5500FF00); }
        if (priorityUpButton != null) { context.method_25294(priorityUpButton.method_46426(), priorityUpButton.method_46427(), priorityUpButton.method_46426() + priorityUpButton.method_25368(), priorityUpButton.method_46427() + priorityUpButton.method_25364(), 0x5500FF00); }
        if (addTrackButton != null) { context.method_25294(addTrackButton.method_46426(), addTrackButton.method_46427(), addTrackButton.method_46426() + addTrackButton.method_25368(), addTrackButton.method_46427() + addTrackButton.method_25364(), 0x55FFFF00); }
        if (removeTrackButton != null) { context.method_25294(removeTrackButton.method_46426(), removeTrackButton.method_46427(), removeTrackButton.method_46426() + removeTrackButton.method_25368(), removeTrackButton.method_46427() + removeTrackButton.method_25364(), 0x55FF00FF); }
        if (trackInput != null) { context.method_25294(trackInput.method_46426(), trackInput.method_46427(), trackInput.method_46426() + trackInput.method_25368(), trackInput.method_46427() + trackInput.method_25364(), 0x55FF8800); }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The hit test uses inclusive edges, as the suggestion row test below does.
        boolean clickedTrackInput = mouseX >= trackInput.method_46426() && mouseX <= trackInput.method_46426() + trackInput.method_25368()
                && mouseY >= trackInput.method_46427() && mouseY <= trackInput.method_46427() + trackInput.method_25364();
        int suggestionY = trackInput.method_46427() + 24;
        // Suggestion rows are tested before super, so a click on a row fills the field and returns
        // true without passing the click to other widgets.
        for (int i = 0; i < filteredSuggestions.size() && i < 6; i++) {
            String suggestion = filteredSuggestions.get(i);
            if (mouseX >= trackInput.method_46426() && mouseX <= trackInput.method_46426() + trackInput.method_25368() && mouseY >= suggestionY && mouseY <= suggestionY + 18) {
                trackInput.method_1852(suggestion);
                trackInput.method_1872();
                trackInput.method_25365(true);
                // Clearing hides the rows until the field's text changes or the field is clicked
                // again.
                filteredSuggestions.clear();
                return true;
            }
            suggestionY += 18;
        }
        boolean result = super.method_25402(mouseX, mouseY, button);
        // Refreshing after super means the filter sees the field as super left it. A click outside
        // the field clears the suggestions and calls method_25365(false).
        if (clickedTrackInput) refreshMusicSuggestions();
        else {
            trackInput.method_25365(false);
            filteredSuggestions.clear();
        }
        return result;
    }

    /**
     * Re-reads the selected region by name from ClientRegionCache and passes it to the track list.
     * If that name is no longer in the cache, nothing changes.
     */
    public void refreshRegionData() {
        if (selectedRegion == null) return;
        Region updated = ClientRegionCache.getRegions().get(selectedRegion.getName());
        if (updated != null) {
            selectedRegion = updated;
            musicList.setRegion(updated);
        }
    }

    /**
     * The selected name is remembered before reload, because reload rebuilds the entries. The
     * first new entry with that name is reselected through method_25313, and selectedRegion and
     * the track list are updated to match. With no match, nothing is reselected.
     */
    public void refreshRegionList() {
        String selectedName = null;
        if (selectedRegion != null) { selectedName = selectedRegion.getName(); }
        regionList.reload();
        if (selectedName != null) {
            for (RegionListWidget.RegionEntry entry : regionList.method_25396()) {
                if (entry.getRegion().getName().equals(selectedName)) {
                    regionList.method_25313(entry);
                    selectedRegion = entry.getRegion();
                    musicList.setRegion(selectedRegion);
                    break;
                }
            }
        }
    }

    /**
     * Draws a 2-pixel border by filling a larger light rectangle and then the grey inner one over
     * it. For example, x 15 and width 115 fill 13 to 132, then 15 to 130.
     */
    private void drawPanel(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x - 2, y - 2, x + width + 2, y + height + 2, 0xFFD0D0D0);
        context.method_25294(x, y, x + width, y + height, 0xFF999999);
    }

    @Override
    public void method_25419() {
        // stopMusic runs before the super call, so previewSound is already cleared whatever super
        // does next.
        stopMusic();
        super.method_25419();
    }
}
