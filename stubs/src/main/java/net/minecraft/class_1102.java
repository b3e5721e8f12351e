// Stand-in for Minecraft 1.20.1 (AbstractSoundInstance), written from the mod's calls.
package net.minecraft;

public abstract class class_1102 implements class_1113 {

    protected final class_2960 id;
    protected final class_3419 category;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected boolean field_5446;
    protected int field_5451;

    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.id = id;
        this.category = category;
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    @Override
    public class_3419 method_4774() {
        return category;
    }

    /**
     * Returns the bare field, unlike the game, which multiplies it by the chosen sound's own
     * volume.
     */
    @Override
    public float method_4781() {
        return field_5442;
    }
}
