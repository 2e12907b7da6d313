package net.minecraft;

/** Stand-in for Minecraft's StatusEffectInstance. */
public class class_1293 {
    public final class_6880<class_1291> effect;
    /**
     * Public and mutable here, while StatusEffectInstance keeps its duration private.
     */
    public int duration;
    public final int amplifier;
    public final boolean ambient;
    public final boolean showParticles;
    public final boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    @Override
    public String toString() {
        return effect.value().name() + " " + amplifier + " (" + duration + " ticks)";
    }
}
