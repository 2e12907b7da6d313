/*
 * This is the client entry point and wires up the client side once. The three key handlers and the
 * HUD bar subscribe to client events, and the entity type from SuperSaiyanFeast gets a renderer.
 * Two receivers copy server sync messages into the client data holders. On disconnect both holders
 * are cleared, so values from one server do not show on the next.
 */
package alvilia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_6344;

@Environment(EnvType.CLIENT)
public class SuperSaiyanFeastClient implements ClientModInitializer {
    
    @Override
    public void onInitializeClient() {
        AuraControlKeybinds.register();
        TransformationKeybind.register();
        KamehamehaKeybind.register();
        
        // Register HUD renderer for Ki bar
        KiHudRenderer.register();
        
        // Register Kamehameha projectile renderer
        EntityRendererRegistry.register(
            SuperSaiyanFeast.KAMEHAMEHA_ENTITY_TYPE,
            class_6344::new
        );
        
        ClientPlayNetworking.registerGlobalReceiver(SyncUnlockedTransformationsPayload.ID,
            (payload, context) -> {
                // execute hands the update to the client's task queue, so the holders are written
                // on the client thread that the HUD and tick handlers read them from.
                context.client().execute(() -> {
                    ClientTransformationData.setUnlockedTransformations(payload.unlockedTiers());
                });
            }
        );
        
        ClientPlayNetworking.registerGlobalReceiver(SyncKiPayload.ID,
            (payload, context) -> {
                context.client().execute(() -> {
                    ClientKiData.setKi(payload.currentKi(), payload.maxKi());
                });
            }
        );
        
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientTransformationData.clear();
            ClientKiData.clear();
        });
    }
}
