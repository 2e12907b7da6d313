/*
 * Pairs the current and maximum Ki as two floats under the sync_ki channel id, with the codec
 * writing currentKi before maxKi. The receiver passes both straight to ClientKiData, where a max
 * of zero or less hides the Ki bar.
 */
package alvilia;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Network payload for syncing player Ki from server to client
 */
public record SyncKiPayload(float currentKi, float maxKi) implements class_8710 {
    
    public static final class_8710.class_9154<SyncKiPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("super-saiyan-feast-pwpi3z7m", "sync_ki"));
    
    public static final class_9139<class_9129, SyncKiPayload> CODEC =
        class_9139.method_56435(
            class_9135.field_48552, SyncKiPayload::currentKi,
            class_9135.field_48552, SyncKiPayload::maxKi,
            SyncKiPayload::new
        );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
