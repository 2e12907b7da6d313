package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter (a HUD callback parameter only). */
public class class_9779 {
}
