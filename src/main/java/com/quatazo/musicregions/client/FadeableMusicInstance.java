/*
 * A music sound whose volume eases toward a target instead of jumping: each method_16896 call
 * moves it 5 percent of the remaining distance, and method_4793 reports the flag that markDone
 * sets. MusicPlayer sets the target each tick and reads the current volume to decide when a fading
 * sound can be removed.
 */
package com.quatazo.musicregions.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_2960;
import net.minecraft.class_3419;

@Environment(EnvType.CLIENT)
public class FadeableMusicInstance extends class_1102 implements class_1117 {

    /**
     * Starts at 0, so until a target is set the initial 0.01 decays: 0.01 × 0.95^45 falls below
     * 0.001 after 45 steps and snaps to 0.
     */
    private float targetVolume = 0f;
    private boolean done = false;

    public FadeableMusicInstance(class_2960 id) {
        super(id, class_3419.field_15253, class_1113.method_43221());

        this.field_5442 = 0.01f; // starts almost silent
        this.field_5441 = 1.0f;
        this.field_5446 = false;
        this.field_5451 = 0;
    }

    public float getCurrentVolume() {
        return this.field_5442;
    }

    // Called externally
    public void setTargetVolume(float v) {
        this.targetVolume = v;
    }

    @Override
    public void method_16896() {
        float diff = targetVolume - this.field_5442;
        // Example: with target 1 and volume 0.01, one step gives 0.01 + 0.99 × 0.05 = 0.0595.
        this.field_5442 += diff * 0.05f;

        // The easing alone only approaches 0; the snap lets it reach exactly 0, which is the point
        // MusicPlayer.tick waits for before removing a sound.
        if (this.field_5442 < 0.001f) this.field_5442 = 0;
    }

    @Override
    public boolean method_4793() {
        return done;
    }

    public void markDone() {
        done = true;
    }
}
