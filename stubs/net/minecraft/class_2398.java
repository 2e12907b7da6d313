package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes: the kinds the mod spawns. */
public final class class_2398 {
    /**
     * Each type is made here without being registered, unlike ParticleTypes.
     */
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11216 = new class_2400("dragon_breath");
    public static final class_2400 field_11220 = new class_2400("totem_of_undying");
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_11239 = new class_2400("lava");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_17909 = new class_2400("flash");
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame");
    public static final class_2400 field_22247 = new class_2400("ash");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
    public static final class_2400 field_38908 = new class_2400("sonic_boom");
}
