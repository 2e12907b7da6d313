package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: held state and queued presses, set by the launcher. */
public class class_304 {
    public final String translationKey;
    public final class_3675.class_307 type;
    public final int code;
    public final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /**
     * The game's setPressed only sets the held flag; here a new press also queues one.
     */
    public void setPressed(boolean pressed) {
        if (pressed && !this.pressed) {
            timesPressed++;
        }
        this.pressed = pressed;
    }
}
