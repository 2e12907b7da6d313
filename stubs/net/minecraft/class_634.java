package net.minecraft;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (a DISCONNECT parameter only). */
public class class_634 {
}
