package net.minecraft;

import net.minecraft.server.MinecraftServer;

import standin.Shown;

/**
 * Stand-in for Minecraft's ServerWorld. Particles go to the client within 32 blocks, one per
 * count, spread by the offsets, as the game's particle packet does.
 */
public class class_3218 extends class_1937 {
    public final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public <T extends class_2394> int method_65096(T parameters, double x, double y, double z, int count,
                                                   double deltaX, double deltaY, double deltaZ, double speed) {
        Shown.spawned(parameters.toString(), count);
        class_310 client = class_310.method_1551();
        class_746 player = client == null ? null : client.field_1724;
        if (player == null || new class_243(x - player.method_23317(), y - player.method_23318(), z - player.method_23321()).method_1027() > 32 * 32) {
            return 0;
        }
        class_5819 random = client.field_1687.field_9229;
        // Unlike the game's client, speed is ignored (zero velocity) and a count of 0 shows no
        // particle.
        for (int i = 0; i < count; i++) {
            client.field_1687.method_8466(parameters, false, false, x + random.method_43059() * deltaX,
                    y + random.method_43059() * deltaY, z + random.method_43059() * deltaZ, 0, 0, 0);
        }
        return 1;
    }
}
