package net.minecraft;

/** Stand-in for Minecraft's StatusEffect: a name. */
public record class_1291(String name) {
}
