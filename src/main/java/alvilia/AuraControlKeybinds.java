/*
 * Turns two client key bindings into edge-triggered network messages. At each end of client tick
 * it compares each key's held state with the state remembered from the previous tick, and it sends
 * an AuraControlPayload only when that state changes. The aura key sends action 0 on press and 1
 * on release, and the boost key sends 2 and 3. Nothing is sent while a key stays down, and ticks
 * without a player return before the flags are read or changed.
 */
package alvilia;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class AuraControlKeybinds {
    
    /**
     * The same category string is used by the other keybind classes, so all their bindings are
     * grouped together in the controls screen.
     */
    private static final String CATEGORY = "category.super-saiyan-feast-pwpi3z7m.controls";
    
    /**
     * Registration runs during static initialization, before any method of this class executes.
     */
    private static final class_304 TOGGLE_AURA = KeyBindingHelper.registerKeyBinding(
            new class_304(
                    "key.super-saiyan-feast-pwpi3z7m.toggle_aura",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_APOSTROPHE,
                    CATEGORY
            )
    );
    
    private static final class_304 BOOST_AURA = KeyBindingHelper.registerKeyBinding(
            new class_304(
                    "key.super-saiyan-feast-pwpi3z7m.boost_aura",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_SEMICOLON,
                    CATEGORY
            )
    );
    
    /**
     * These hold each key's state from the previous tick, which is what lets the handler react
     * only to transitions.
     */
    private static boolean auraHeld = false;
    private static boolean boostHeld = false;
    
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skipping this tick leaves both flags unchanged, so a key released while no player
            // exists is reported as stopped on the first tick that has a player.
            if (client.field_1724 == null) return;
            
            // Actions: 0 = aura start, 1 = aura stop, 2 = boost start, 3 = boost stop
            boolean auraPressed = TOGGLE_AURA.method_1434();
            if (auraPressed && !auraHeld) {
                auraHeld = true;
                ClientPlayNetworking.send(new AuraControlPayload((byte) 0));
            } else if (!auraPressed && auraHeld) {
                auraHeld = false;
                ClientPlayNetworking.send(new AuraControlPayload((byte) 1));
            }
            
            boolean boostPressed = BOOST_AURA.method_1434();
            if (boostPressed && !boostHeld) {
                boostHeld = true;
                ClientPlayNetworking.send(new AuraControlPayload((byte) 2));
            } else if (!boostPressed && boostHeld) {
                boostHeld = false;
                ClientPlayNetworking.send(new AuraControlPayload((byte) 3));
            }
        });
    }
}
