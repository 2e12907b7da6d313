package net.minecraft;

/** Stand-in for Minecraft's Particle: its kind and position. */
public record class_703(class_2394 parameters, double x, double y, double z) {
}
