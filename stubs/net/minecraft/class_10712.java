package net.minecraft;

/** Stand-in for Minecraft's TooltipDisplayComponent (a tooltip parameter only). */
public class class_10712 {
}
