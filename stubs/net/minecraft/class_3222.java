package net.minecraft;

/** Stand-in for Minecraft's ServerPlayerEntity. */
public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** Sets the game mode and the flight flags it gives, as the game's /gamemode does. */
    public void setGameMode(String mode) {
        gameMode = mode;
        method_31549().field_7478 = !mode.equals("survival");
        method_31549().field_7479 = mode.equals("spectator");
        method_7355();
    }
}
