package net.minecraft;

/** Stand-in for Minecraft's TooltipType (a tooltip parameter only). */
public class class_1836 {
}
