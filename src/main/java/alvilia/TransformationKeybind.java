/*
 * Opens the transformation selection screen from a key binding, checked at each end of client tick
 * while a player exists. The while loop drains every queued press in the same tick. The screen
 * opens only if the client has at least one unlocked tier, so presses made without any unlocked
 * tier are consumed and discarded.
 */
package alvilia;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class TransformationKeybind {
    
    private static final String CATEGORY = "category.super-saiyan-feast-pwpi3z7m.controls";
    
    private static final class_304 OPEN_TRANSFORMATION_GUI = KeyBindingHelper.registerKeyBinding(
            new class_304(
                    "key.super-saiyan-feast-pwpi3z7m.open_transformation_gui",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_B,
                    CATEGORY
            )
    );
    
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;
            
            while (OPEN_TRANSFORMATION_GUI.method_1436()) {
                // Open the transformation selection screen
                if (!ClientTransformationData.getUnlockedTransformations().isEmpty()) {
                    client.method_1507(new TransformationSelectionScreen());
                }
            }
        });
    }
}
