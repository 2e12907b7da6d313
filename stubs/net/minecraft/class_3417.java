package net.minecraft;

/** Stand-in for Minecraft's SoundEvents: the one the mod plays. */
public final class class_3417 {
    public static final class_3414 field_14934 = class_3414.method_47908(class_2960.method_60655("minecraft", "entity.ender_dragon.shoot"));
}
