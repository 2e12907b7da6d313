package net.minecraft;

/** Stand-in for Minecraft's DustParticleEffect: a colour and a scale. */
public record class_2390(int color, float scale) implements class_2394 {
    @Override
    public String toString() {
        return "dust";
    }
}
