package net.minecraft;

/** Stand-in for Minecraft's TextRenderer: passed to draw calls; 6 pixels a character. */
public class class_327 {
    public int getWidth(String text) {
        return text.length() * 6;
    }
}
