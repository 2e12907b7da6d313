package net.minecraft;

/** Stand-in for Minecraft's ClientWorld: particles go to the client's particle manager. */
public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    @Override
    public void method_8466(class_2394 parameters, boolean force, boolean canSpawnOnMinimal, double x, double y, double z,
                            double velocityX, double velocityY, double velocityZ) {
        class_310.method_1551().particleManager.method_3056(parameters, x, y, z, velocityX, velocityY, velocityZ);
    }
}
