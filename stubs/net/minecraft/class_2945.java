package net.minecraft;

/** Stand-in for Minecraft's DataTracker: the mod tracks nothing, so it is a parameter only. */
public class class_2945 {
    public static class class_9222 {
    }
}
