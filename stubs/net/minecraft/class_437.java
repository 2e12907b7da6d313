package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: size, title, its buttons; closing returns to the game. */
public abstract class class_437 {
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    public final List<class_4185> children = new ArrayList<>();
    private class_310 client;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /** As in the game, the background is drawn first, then the buttons. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4185 child : children) {
            // Each button is drawn with only the context and text renderer, so no hover state
            // shows, unlike Minecraft's Screen, which passes the mouse position and delta on.
            child.render(context, field_22793);
        }
    }

    public void method_25393() {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // This stub fills the whole screen with one flat colour, where Minecraft's Screen draws a
        // gradient or blurred background.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25419() {
        client.method_1507(null);
    }

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }
}
