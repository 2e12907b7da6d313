package net.minecraft;

/** Stand-in for Minecraft's DamageSource: a name. */
public record class_1282(String name) {
}
