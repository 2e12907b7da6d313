package net.minecraft;

/** Stand-in for Minecraft's SimpleParticleType: a named particle kind. */
public class class_2400 implements class_2394 {
    private final String name;

    public class_2400(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
