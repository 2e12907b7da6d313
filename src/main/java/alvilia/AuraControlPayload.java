/*
 * Defines the one-byte message the aura keybind handler sends under the aura_control channel id.
 * The codec writes and reads only the action byte, and the type method returns that id so the
 * payload can be routed.
 */
package alvilia;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AuraControlPayload(byte action) implements class_8710 {
    
    public static final class_8710.class_9154<AuraControlPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("super-saiyan-feast-pwpi3z7m", "aura_control")
    );
    
    public static final class_9139<class_9129, AuraControlPayload> CODEC = class_9139.method_56434(
            class_9135.field_48548,
            AuraControlPayload::action,
            AuraControlPayload::new
    );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
