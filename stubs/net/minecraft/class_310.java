package net.minecraft;

/**
 * Stand-in for Minecraft's MinecraftClient: the one client of the stand-in game, its player and
 * world (null while not connected), options, window, particle manager and open screen.
 */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041(427, 240);
    public final class_702 particleManager = new class_702();
    public class_437 currentScreen;
    /** The server player this client plays as while connected. */
    public class_3222 connection;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    public void execute(Runnable task) {
        task.run();
    }
}
