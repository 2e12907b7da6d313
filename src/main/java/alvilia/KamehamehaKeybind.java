/*
 * Handles a hold-and-release charge key on the client. At each end of client tick it reads the
 * key, sends a start message on press, counts ticks while the key is held, and sends a second
 * message with that count on release. In first person it also spawns local particles in front of
 * the camera every other tick, and they grow denser and add kinds as the charge nears 40 ticks.
 * The static flags and counters carry this state between ticks and feed isChargingFirstPerson.
 */
package alvilia;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KamehamehaKeybind {
    
    private static final String CATEGORY = "category.super-saiyan-feast-pwpi3z7m.controls";
    
    /**
     * Registration runs during static initialization; the default key is X.
     */
    private static final class_304 KAMEHAMEHA = KeyBindingHelper.registerKeyBinding(
            new class_304(
                    "key.super-saiyan-feast-pwpi3z7m.kamehameha",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_X,
                    CATEGORY
            )
    );
    
    /**
     * wasPressed is the key state from the last tick. chargeTicks counts the held ticks after the
     * first, so a key held for 5 ticks reports 4.
     */
    private static boolean wasPressed = false;
    private static boolean isCharging = false;
    private static int chargeTicks = 0;
    private static int particleTickCounter = 0;

    /**
     * This returns false whenever no charge is active, no client instance exists, or the camera is
     * not in first person.
     */
    public static boolean isChargingFirstPerson() {
        class_310 client = class_310.method_1551();
        return isCharging && client != null && client.field_1690.method_31044().method_31034();
    }
    
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Without a player, every flag and counter is left as it is.
            if (client.field_1724 == null) return;
            
            boolean isPressed = KAMEHAMEHA.method_1434();
            
            if (isPressed) {
                if (!wasPressed) {
                    // Just started charging
                    wasPressed = true;
                    isCharging = true;
                    chargeTicks = 0;
                    particleTickCounter = 0;
                    // The start message always carries 0, and the real count is sent only with the
                    // release message.
                    ClientPlayNetworking.send(new KamehamehaPayload((byte) 0, 0));
                } else {
                    // Continue charging
                    chargeTicks++;
                    particleTickCounter++;
                }

                if (client.field_1690.method_31044().method_31034()) {
                    spawnFirstPersonChargeParticles(client, chargeTicks, particleTickCounter);
                }
            } else {
                if (wasPressed) {
                    // Just released - send the packet with charge time
                    wasPressed = false;
                    isCharging = false;
                    // The message is sent before the reset so it carries the full count, and
                    // zeroing afterwards makes the next press start fresh.
                    ClientPlayNetworking.send(new KamehamehaPayload((byte) 1, chargeTicks));
                    chargeTicks = 0;
                    particleTickCounter = 0;
                } else if (isCharging) {
                    // Cancel charging if key is no longer pressed
                    isCharging = false;
                    wasPressed = false;
                    chargeTicks = 0;
                    particleTickCounter = 0;
                }
            }
        });
    }

    private static void spawnFirstPersonChargeParticles(class_310 client, int chargeTicks, int particleTickCounter) {
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }

        // Particles spawn only on even counter values (0, 2, 4 and so on), so the press tick
        // itself spawns them.
        if ((particleTickCounter % 2) != 0) {
            return;
        }

        // The charge is full at 40 ticks: 20 ticks gives progress 0.5 and a count of 2 + 2 = 4,
        // and 40 or more ticks gives 6.
        float progress = Math.min(1f, chargeTicks / 40f);
        int count = 2 + (int) (progress * 4f);

        class_243 eyePos = client.field_1724.method_33571();
        class_243 lookDir = client.field_1724.method_5828(1f);
        // Crossing the look direction with world up gives a sideways axis. Looking straight up or
        // down makes that axis near zero, so a fixed x axis is used instead of normalizing a zero
        // vector.
        class_243 rightDir = lookDir.method_1036(new class_243(0.0, 1.0, 0.0));

        if (rightDir.method_1027() < 0.0001) {
            rightDir = new class_243(1.0, 0.0, 0.0);
        } else {
            rightDir = rightDir.method_1029();
        }

        class_243 upDir = rightDir.method_1036(lookDir).method_1029();
        // The anchor sits 0.8 ahead of the eyes, offset by -0.25 along the sideways axis and -0.12
        // along the view-up axis, so it moves with the camera.
        class_243 basePos = eyePos
                .method_1019(lookDir.method_1021(0.8))
                .method_1019(rightDir.method_1021(-0.25))
                .method_1019(upDir.method_1021(-0.12));

        // The spread grows from 0.08 to 0.20 with progress and sets both the first particle's
        // velocity and how far the cluster scatters.
        double spread = 0.08 + progress * 0.12;

        client.field_1687.method_8466(
                class_2398.field_11207,
                false,
                true,
                basePos.field_1352,
                basePos.field_1351,
                basePos.field_1350,
                (client.field_1687.field_9229.method_43058() - 0.5) * spread,
                (client.field_1687.field_9229.method_43058() - 0.5) * spread,
                (client.field_1687.field_9229.method_43058() - 0.5) * spread
        );

        for (int i = 0; i < count; i++) {
            client.field_1687.method_8466(
                    class_2398.field_29644,
                    false,
                    true,
                    basePos.field_1352 + client.field_1687.field_9229.method_43059() * spread,
                    basePos.field_1351 + client.field_1687.field_9229.method_43059() * spread,
                    basePos.field_1350 + client.field_1687.field_9229.method_43059() * spread,
                    (client.field_1687.field_9229.method_43058() - 0.5) * 0.02,
                    (client.field_1687.field_9229.method_43058() - 0.5) * 0.02,
                    (client.field_1687.field_9229.method_43058() - 0.5) * 0.02
            );
        }

        // Progress above 0.35 means more than 14 charge ticks, and above 0.75 means more than 30.
        if (progress > 0.35f) {
            client.field_1687.method_8466(
                    class_2398.field_22246,
                    false,
                    true,
                    basePos.field_1352,
                    basePos.field_1351,
                    basePos.field_1350,
                    0.0,
                    0.02 + progress * 0.02,
                    0.0
            );
        }

        if (progress > 0.75f) {
            client.field_1687.method_8466(
                    class_2398.field_11216,
                    false,
                    true,
                    basePos.field_1352,
                    basePos.field_1351,
                    basePos.field_1350,
                    0.0,
                    0.01,
                    0.0
            );
        }
    }
}
