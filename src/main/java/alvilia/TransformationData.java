/*
 * Tracks two things per player UUID in static maps shared by all callers: which transformation
 * tiers are unlocked, and when each tier was last used. Unlocking only ever adds to a player's
 * set. Cooldowns store a wall-clock timestamp per tier, which isOnCooldown and
 * getRemainingCooldown compare against a fixed 60-second window. clearPlayerData removes one
 * player's entries from both maps.
 */
package alvilia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;

public class TransformationData {
    
    private static final Map<UUID, Set<Integer>> PLAYER_TRANSFORMATIONS = new HashMap<>();

    private static final Map<UUID, Map<Integer, Long>> TRANSFORMATION_COOLDOWNS = new HashMap<>();
    
    private static final long COOLDOWN_DURATION_MS = 60000;

    public static Set<Integer> getUnlockedTransformations(class_3222 player) {
        // A player with no entry gets a new empty set that is not stored, so adding to it changes
        // nothing; unlockTransformation is the way to add a tier.
        return PLAYER_TRANSFORMATIONS.getOrDefault(player.method_5667(), new HashSet<>());
    }

    public static void unlockTransformation(class_3222 player, int tier) {
        // The player's set is created on the first unlock, and adding the same tier twice has no
        // effect.
        Set<Integer> unlocked = PLAYER_TRANSFORMATIONS.computeIfAbsent(player.method_5667(), k -> new HashSet<>());
        unlocked.add(tier);
    }

    public static boolean hasUnlockedTransformation(class_3222 player, int tier) {
        return getUnlockedTransformations(player).contains(tier);
    }

    public static void clearPlayerData(UUID playerUuid) {
        PLAYER_TRANSFORMATIONS.remove(playerUuid);
        TRANSFORMATION_COOLDOWNS.remove(playerUuid);
    }

    public static boolean isOnCooldown(class_3222 player, int tier) {
        UUID playerUuid = player.method_5667();
        Map<Integer, Long> playerCooldowns = TRANSFORMATION_COOLDOWNS.get(playerUuid);
        
        if (playerCooldowns == null || !playerCooldowns.containsKey(tier)) {
            return false;
        }
        
        // For example, a tier used at 10,000 ms and checked at 40,000 ms has 30,000 ms elapsed,
        // which is under 60,000, so it is still on cooldown.
        long lastUsedTime = playerCooldowns.get(tier);
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastUsedTime) < COOLDOWN_DURATION_MS;
    }

    public static long getRemainingCooldown(class_3222 player, int tier) {
        UUID playerUuid = player.method_5667();
        Map<Integer, Long> playerCooldowns = TRANSFORMATION_COOLDOWNS.get(playerUuid);
        
        if (playerCooldowns == null || !playerCooldowns.containsKey(tier)) {
            return 0;
        }
        
        long lastUsedTime = playerCooldowns.get(tier);
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastUsedTime;
        // In the same example this returns 30,000 ms, and once the window has passed the max keeps
        // the result at 0.
        return Math.max(0, COOLDOWN_DURATION_MS - elapsed);
    }

    public static void setTransformationCooldown(class_3222 player, int tier) {
        UUID playerUuid = player.method_5667();
        Map<Integer, Long> playerCooldowns = TRANSFORMATION_COOLDOWNS.computeIfAbsent(playerUuid, k -> new HashMap<>());
        // This overwrites any earlier time for the tier, which restarts the full 60 seconds.
        playerCooldowns.put(tier, System.currentTimeMillis());
    }
}
