package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft's Random, seeded so a game replays the same way. */
public class class_5819 {
    private final Random random = new Random(0);

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }

    public double method_43059() {
        return random.nextGaussian();
    }
}
