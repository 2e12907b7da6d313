package net.minecraft;

/** Stand-in for Minecraft's Style: an RGB colour, bold, and formattings given by name. */
public record class_2583(Integer color, Boolean bold, String formattings) {
    public static final class_2583 EMPTY = new class_2583(null, null, "");

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold, formattings);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, formattings);
    }

    class_2583 with(class_124 formatting) {
        return new class_2583(color, bold, (formattings + " " + formatting).trim());
    }
}
