package net.minecraft;

/** Stand-in for Minecraft's StatusEffects: the effects the mod gives and checks. */
public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5917 = of("haste");
    public static final class_6880<class_1291> field_5910 = of("strength");
    public static final class_6880<class_1291> field_5913 = of("jump_boost");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5918 = of("fire_resistance");
    public static final class_6880<class_1291> field_5919 = of("blindness");
    public static final class_6880<class_1291> field_5903 = of("hunger");
    public static final class_6880<class_1291> field_5899 = of("poison");
    public static final class_6880<class_1291> field_5914 = of("health_boost");
    public static final class_6880<class_1291> field_5922 = of("saturation");
    public static final class_6880<class_1291> field_5912 = of("glowing");

    /**
     * Wraps a bare named effect and registers nothing, unlike StatusEffects, whose entries are
     * registered effects with their own behaviour.
     */
    private static class_6880<class_1291> of(String name) {
        return new class_6880<>(new class_1291(name));
    }
}
