/*
 * Carries a byte action and an int tick count under the kamehameha channel id. The codec writes
 * action and then chargeTicks, and it passes them back to the constructor in that same order.
 * Changing either field therefore means changing both codec entries together.
 */
package alvilia;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Network payload for Kamehameha shooting action
 * action: 0 = start charging, 1 = release shoot
 * chargeTicks: how long the key was held
 */
public record KamehamehaPayload(byte action, int chargeTicks) implements class_8710 {
    
    public static final class_8710.class_9154<KamehamehaPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("super-saiyan-feast-pwpi3z7m", "kamehameha"));
    
    public static final class_9139<class_9129, KamehamehaPayload> CODEC =
        class_9139.method_56435(
            class_9135.field_48548, KamehamehaPayload::action,
            class_9135.field_48550, KamehamehaPayload::chargeTicks,
            KamehamehaPayload::new
        );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
