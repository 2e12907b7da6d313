/*
 * Keeps the client's copy of the transformation tiers the server reports as unlocked. Each sync
 * replaces the whole set and duplicate tiers in the array collapse. Readers get a copy, so the
 * stored set changes only through these methods.
 */
package alvilia;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientTransformationData {
    
    private static final Set<Integer> unlockedTransformations = new HashSet<>();
    
    public static void setUnlockedTransformations(int[] tiers) {
        unlockedTransformations.clear();
        for (int tier : tiers) {
            unlockedTransformations.add(tier);
        }
    }
    
    public static Set<Integer> getUnlockedTransformations() {
        return new HashSet<>(unlockedTransformations);
    }
    
    public static boolean hasUnlockedTransformation(int tier) {
        return unlockedTransformations.contains(tier);
    }
    
    public static void clear() {
        unlockedTransformations.clear();
    }
}
