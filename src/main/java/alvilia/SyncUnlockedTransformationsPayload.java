/*
 * Sends the full list of unlocked tiers under the sync_unlocked channel using a hand-written
 * codec. The encoder writes the array length and then each tier as a variable-length int. The
 * decoder reads the length, allocates an array of that size, and fills it in the same order. For
 * example, the tiers [1, 3] are written as 2, 1, 3.
 */
package alvilia;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Network payload for syncing player's unlocked transformations from server to client
 */
public record SyncUnlockedTransformationsPayload(int[] unlockedTiers) implements class_8710 {
    
    public static final class_8710.class_9154<SyncUnlockedTransformationsPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("super-saiyan-feast-pwpi3z7m", "sync_unlocked"));
    
    public static final class_9139<class_9129, SyncUnlockedTransformationsPayload> CODEC =
        class_9139.method_56438(
            (SyncUnlockedTransformationsPayload value, class_9129 buf) -> {
                buf.method_10804(value.unlockedTiers.length);
                for (int tier : value.unlockedTiers) {
                    buf.method_10804(tier);
                }
            },
            (class_9129 buf) -> {
                int length = buf.method_10816();
                // The array is sized directly from the length read off the stream, so an empty
                // list decodes to a zero-length array.
                int[] tiers = new int[length];
                for (int i = 0; i < length; i++) {
                    tiers[i] = buf.method_10816();
                }
                return new SyncUnlockedTransformationsPayload(tiers);
            }
        );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
