package net.minecraft;

import standin.Shown;

/**
 * Stand-in for Minecraft's PlayerEntity: game mode, abilities, item cooldowns and messages. A
 * fresh player's hunger is full, so it may eat only where hunger is ignored (or in creative).
 */
public abstract class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = new class_1299<>((type, world) -> null, class_4048.method_18385(0.6f, 1.8f),
            class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("minecraft", "player")));

    public final String name;
    public String gameMode = "survival";
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldowns = new class_1796();
    private String sentAbilities = "allowFlying=false, flying=false";

    protected class_1657(class_1937 world, String name) {
        super(TYPE, world);
        this.name = name;
    }

    public class_1796 method_7357() {
        return itemCooldowns;
    }

    public boolean method_7332(boolean ignoreHunger) {
        return ignoreHunger || method_68878();
    }

    public class_1656 method_31549() {
        return abilities;
    }

    /** Sends the abilities to the client; the launcher shows them when they change. */
    public void method_7355() {
        String now = "allowFlying=" + abilities.field_7478 + ", flying=" + abilities.field_7479;
        if (!now.equals(sentAbilities)) {
            sentAbilities = now;
            Shown.add("abilities: " + now);
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        Shown.add((overlay ? "action bar: " : "chat: ") + message.getString());
    }

    public boolean method_68878() {
        return gameMode.equals("creative");
    }

    @Override
    public boolean method_7325() {
        return gameMode.equals("spectator");
    }

    @Override
    protected double eyeHeight() {
        return 1.62;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldowns.tick();
    }

    @Override
    public String toString() {
        return name;
    }
}
