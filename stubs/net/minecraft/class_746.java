package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: sees its server player's position, look and effects. */
public class class_746 extends class_1657 {
    public class_746(class_638 world, String name) {
        super(world, name);
    }

    public void sync(class_1657 from) {
        method_5814(from.method_23317(), from.method_23318(), from.method_23321());
        yaw = from.yaw;
        pitch = from.pitch;
        gameMode = from.gameMode;
        effects.clear();
        effects.putAll(from.effects);
    }
}
