package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's DrawContext: records each fill and text drawn. */
public class class_332 {
    public final List<String> calls = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        calls.add(String.format("text \"%s\" at %d,%d #%06X", text, x, y, color));
        return x + textRenderer.getWidth(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        calls.add(String.format("centered text \"%s\" at %d,%d #%06X", text.getString(), centerX, y, color));
    }
}
