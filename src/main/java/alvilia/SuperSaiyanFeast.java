/*
 * Registers four food items that each carry a tier from 1 to 4, a projectile entity type and four
 * sound events. It then wires three client-to-server payloads and a per-tick handler that drives
 * timed transformations. All per-player state lives in static UUID-keyed maps. A tier request from
 * the client passes through handleTransformationSelect, which checks unlock and cooldown in
 * TransformationData and then applies effects. It starts a flight timer and an aura timer, which
 * seeds KI, and for tier 4 also a burst timer. Each server tick counts these timers down, spawns
 * particles, and drains or regenerates KI. It clears all aura and KI state when the aura timer
 * ends or the player cannot be found.
 */
package alvilia;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import alvilia.entity.KamehamehaEntity;
import alvilia.item.SuperSaiyanFeastItem;

/**
 * Every field is static, so one set of maps is shared by all players and by every handler. The
 * receivers queue their work through the server's execute and the tick event also runs on the
 * server, so all reads and writes of these HashMaps happen from those two paths.
 */
public class SuperSaiyanFeast implements ModInitializer {
    /**
     * Used as the namespace of every identifier created below and as the logger name, so changing
     * it renames every registered sound, item and entity.
     */
    public static final String MOD_ID = "super-saiyan-feast-pwpi3z7m";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Each sound is a pair: an identifier, then a registration into class_7923.field_41172 that
     * builds the event from that same identifier. These run in static initialisation when the
     * class loads, which is before onInitialize.
     */
    public static final class_2960 SUPER_SAIYAN_TRANSFORM_SOUND_ID = class_2960.method_60655(MOD_ID, "super_saiyan_transform");
    public static final class_3414 SUPER_SAIYAN_TRANSFORM_SOUND = class_2378.method_10230(class_7923.field_41172, SUPER_SAIYAN_TRANSFORM_SOUND_ID, class_3414.method_47908(SUPER_SAIYAN_TRANSFORM_SOUND_ID));
    public static final class_2960 SS4_TRANSFORM_INTRO_SOUND_ID = class_2960.method_60655(MOD_ID, "ss4_transform_intro");
    public static final class_3414 SS4_TRANSFORM_INTRO_SOUND = class_2378.method_10230(class_7923.field_41172, SS4_TRANSFORM_INTRO_SOUND_ID, class_3414.method_47908(SS4_TRANSFORM_INTRO_SOUND_ID));
    public static final class_2960 SSJ4_AURA_EXPLOSIVE_SOUND_ID = class_2960.method_60655(MOD_ID, "ssj4_aura_explosive");
    public static final class_3414 SSJ4_AURA_EXPLOSIVE_SOUND = class_2378.method_10230(class_7923.field_41172, SSJ4_AURA_EXPLOSIVE_SOUND_ID, class_3414.method_47908(SSJ4_AURA_EXPLOSIVE_SOUND_ID));
    public static final class_2960 SSJ4_EXPLOSION_SOUND_ID = class_2960.method_60655(MOD_ID, "ssj4_explosion");
    public static final class_3414 SSJ4_EXPLOSION_SOUND = class_2378.method_10230(class_7923.field_41172, SSJ4_EXPLOSION_SOUND_ID, class_3414.method_47908(SSJ4_EXPLOSION_SOUND_ID));

    /**
     * Remaining flight ticks per player; each tick lowers the count by one, and when it reaches
     * zero the two ability flags are restored and the entry dropped.
     */
    private static final Map<UUID, Integer> FLIGHT_TICKS = new HashMap<>();
    /**
     * Remaining aura ticks per player and the master timer: its presence is what lets aura
     * controls and Kamehameha requests act, and its expiry clears the tier, toggle, boost, KI,
     * form and charge entries.
     */
    private static final Map<UUID, Integer> AURA_TICKS = new HashMap<>();
    /**
     * Tier chosen at startAura, read only to pick the particle branch; a missing entry is read as
     * tier 1.
     */
    private static final Map<UUID, Integer> AURA_TIERS = new HashMap<>();
    /**
     * Aura particle toggle; startAura writes true and readers default to true, so particles show
     * unless the client sends action 1.
     */
    private static final Map<UUID, Boolean> AURA_ENABLED = new HashMap<>();
    /**
     * Boost toggle; while true the tick adds 2 KI per tick and spawnAuraParticles scales sizes and
     * counts by 1.35.
     */
    private static final Map<UUID, Boolean> AURA_BOOSTED = new HashMap<>();
    /**
     * Remaining burst ticks for tier 4, always seeded with 100 by startSsj4ExplosionBurst.
     */
    private static final Map<UUID, Integer> SSJ4_EXPLOSION_TICKS = new HashMap<>();
    /**
     * Set to true by every GUI transformation and read once when the aura timer ends; if the
     * player cannot be found first, the flag is removed and no penalty is applied.
     */
    private static final Map<UUID, Boolean> PENDING_PENALTIES = new HashMap<>();
    
    // KI system: KI resource and form tier tracking
    private static final Map<UUID, Float> PLAYER_KI = new HashMap<>();
    /**
     * Ceiling for KI, taken from getMaxKiForTier; regeneration clamps to it.
     */
    private static final Map<UUID, Float> PLAYER_MAX_KI = new HashMap<>();
    /**
     * Read by handleKamehameha as the power multiplier; getPlayerFormTier returns 0 when no entry
     * exists.
     */
    private static final Map<UUID, Integer> PLAYER_FORM_TIER = new HashMap<>(); // 1-4 for SSJ forms
    
    // Kamehameha charging system
    private static final Map<UUID, Integer> KAMEHAMEHA_CHARGE_TICKS = new HashMap<>();
    /**
     * Subtracted once when charging starts, and also the minimum KI needed to start. For example,
     * a full tier 1 pool of 100 drops to 80.
     */
    private static final float KAMEHAMEHA_BASE_KI_COST = 20.0f;
    /**
     * Drained on every aura tick while charging. From 80 KI an unboosted player can charge 160
     * ticks before exhaustion. Boost regeneration of 2 per tick runs after the drain in the same
     * tick, so a boosted player gains a net 1.5 per tick while below the ceiling.
     */
    private static final float KAMEHAMEHA_KI_PER_TICK = 0.5f;
    /**
     * Key in the class_7924.field_41266 key space that both names the entity type and is passed to
     * the builder's build call, so the two stay in sync.
     */
    public static final class_5321<class_1299<?>> KAMEHAMEHA_ENTITY_KEY = class_5321.method_29179(
            class_7924.field_41266,
            class_2960.method_60655(MOD_ID, "kamehameha")
    );
    /**
     * Registered at class load with a 0.5 by 0.5 size, a 64-block tracking range and an update
     * rate of 10; KamehamehaEntity::new is the factory the builder keeps.
     */
    public static final class_1299<KamehamehaEntity> KAMEHAMEHA_ENTITY_TYPE = class_2378.method_39197(
            class_7923.field_41177,
        KAMEHAMEHA_ENTITY_KEY,
        FabricEntityTypeBuilder.<KamehamehaEntity>create(class_1311.field_17715, KamehamehaEntity::new)
            .dimensions(class_4048.method_18385(0.5f, 0.5f))
                .trackRangeBlocks(64)
                .trackedUpdateRate(10)
            .build(KAMEHAMEHA_ENTITY_KEY)
    );

    /**
     * The tier-1 item's path is "alvilia", unlike the other three, which use super_saiyan_N_feast.
     */
    public static final class_5321<class_1792> SUPER_SAIYAN_FEAST_ITEM_KEY = class_5321.method_29179(
            class_7924.field_41197,
        class_2960.method_60655(MOD_ID, "alvilia")
    );
    /**
     * Not final and assigned in onInitialize, so it is null until initialisation runs; the same
     * holds for the other three item fields.
     */
    public static class_1792 SUPER_SAIYAN_FEAST_ITEM;
    public static final class_5321<class_1792> SUPER_SAIYAN_2_FEAST_ITEM_KEY = class_5321.method_29179(
            class_7924.field_41197,
        class_2960.method_60655(MOD_ID, "super_saiyan_2_feast")
    );
    public static class_1792 SUPER_SAIYAN_2_FEAST_ITEM;
    public static final class_5321<class_1792> SUPER_SAIYAN_3_FEAST_ITEM_KEY = class_5321.method_29179(
            class_7924.field_41197,
        class_2960.method_60655(MOD_ID, "super_saiyan_3_feast")
    );
    public static class_1792 SUPER_SAIYAN_3_FEAST_ITEM;
    public static final class_5321<class_1792> SUPER_SAIYAN_4_FEAST_ITEM_KEY = class_5321.method_29179(
            class_7924.field_41197,
        class_2960.method_60655(MOD_ID, "super_saiyan_4_feast")
    );
    public static class_1792 SUPER_SAIYAN_4_FEAST_ITEM;

    /**
     * Runs once at startup. It registers the items, adds them to a creative group, registers
     * payload types before their receivers, hooks player join, then installs the tick handler.
     * Payload types must be registered before a receiver for the same ID is added.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Super Saiyan Feast Mod!");
        // The four items are built the same way. Only the two numbers given to the class_4174
        // builder (4/0.6, 6/0.8, 8/1.0, 10/1.2) and the trailing tier argument of
        // SuperSaiyanFeastItem (1 to 4) change.
        SUPER_SAIYAN_FEAST_ITEM = class_2378.method_39197(class_7923.field_41178, SUPER_SAIYAN_FEAST_ITEM_KEY, 
            new SuperSaiyanFeastItem(
                new class_1792.class_1793()
                    .method_63686(SUPER_SAIYAN_FEAST_ITEM_KEY)
                    .method_7889(16)
                    .method_19265(new class_4174.class_4175()
                        .method_19238(4)
                        .method_19237(0.6f)
                        .method_19240()
                        .method_19242()), 1));
        SUPER_SAIYAN_2_FEAST_ITEM = class_2378.method_39197(class_7923.field_41178, SUPER_SAIYAN_2_FEAST_ITEM_KEY, 
            new SuperSaiyanFeastItem(
                new class_1792.class_1793()
                    .method_63686(SUPER_SAIYAN_2_FEAST_ITEM_KEY)
                    .method_7889(16)
                    .method_19265(new class_4174.class_4175()
                        .method_19238(6)
                        .method_19237(0.8f)
                        .method_19240()
                        .method_19242()), 2));
        SUPER_SAIYAN_3_FEAST_ITEM = class_2378.method_39197(class_7923.field_41178, SUPER_SAIYAN_3_FEAST_ITEM_KEY, 
            new SuperSaiyanFeastItem(
                new class_1792.class_1793()
                    .method_63686(SUPER_SAIYAN_3_FEAST_ITEM_KEY)
                    .method_7889(16)
                    .method_19265(new class_4174.class_4175()
                        .method_19238(8)
                        .method_19237(1.0f)
                        .method_19240()
                        .method_19242()), 3));
        SUPER_SAIYAN_4_FEAST_ITEM = class_2378.method_39197(class_7923.field_41178, SUPER_SAIYAN_4_FEAST_ITEM_KEY, 
            new SuperSaiyanFeastItem(
                new class_1792.class_1793()
                    .method_63686(SUPER_SAIYAN_4_FEAST_ITEM_KEY)
                    .method_7889(16)
                    .method_19265(new class_4174.class_4175()
                        .method_19238(10)
                        .method_19237(1.2f)
                        .method_19240()
                        .method_19242()), 4));
        // Adds the four items to the class_7706.field_41061 group in tier order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(content -> {
            content.method_45421(SUPER_SAIYAN_FEAST_ITEM);
            content.method_45421(SUPER_SAIYAN_2_FEAST_ITEM);
            content.method_45421(SUPER_SAIYAN_3_FEAST_ITEM);
            content.method_45421(SUPER_SAIYAN_4_FEAST_ITEM);
        });

        // KI system networking
        // Register payloads before receivers
        PayloadTypeRegistry.playC2S().register(AuraControlPayload.ID, AuraControlPayload.CODEC);
        // The player is captured from the context, and the work is queued with execute so the maps
        // are changed on the server's task queue.
        ServerPlayNetworking.registerGlobalReceiver(AuraControlPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> handleAuraControl(player, payload.action()));
        });
        
        // Transformation selection networking
        PayloadTypeRegistry.playC2S().register(TransformationSelectPayload.ID, TransformationSelectPayload.CODEC);
        // The requested tier is passed through unchecked; handleTransformationSelect relies on
        // TransformationData to reject tiers the player has not unlocked.
        ServerPlayNetworking.registerGlobalReceiver(TransformationSelectPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> handleTransformationSelect(player, payload.tier()));
        });
        
        // Kamehameha networking
        PayloadTypeRegistry.playC2S().register(KamehamehaPayload.ID, KamehamehaPayload.CODEC);
        // The client's chargeTicks value travels with the payload, but handleKamehameha uses it
        // only as a fallback.
        ServerPlayNetworking.registerGlobalReceiver(KamehamehaPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> handleKamehameha(player, payload.action(), payload.chargeTicks()));
        });
        
        // Sync KI to client
        PayloadTypeRegistry.playS2C().register(SyncKiPayload.ID, SyncKiPayload.CODEC);
        
        // Sync unlocked transformations to client
        PayloadTypeRegistry.playS2C().register(SyncUnlockedTransformationsPayload.ID, SyncUnlockedTransformationsPayload.CODEC);
        
        // Sync unlocked transformations on player join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Sends the full unlocked set on join, so the client starts with current data even
            // before any unlock happens this session.
            syncUnlockedTransformations(handler.field_14140);
        });

        // Three timer maps are processed in a fixed order: flight, aura, burst. Each uses removeIf
        // over entrySet, so returning true drops the entry and entry.setValue stores the lowered
        // count. The order matters on the shared final tick described in
        // applyTransformationEffectsFromGUI.
        ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> {
            if (!FLIGHT_TICKS.isEmpty()) {
                FLIGHT_TICKS.entrySet().removeIf(entry -> {
                    UUID playerId = entry.getKey();
                    // The count is lowered before anything else, so an entry stored as N gives N-1
                    // ticks of keeping the entry and is removed on the Nth tick.
                    int ticksLeft = entry.getValue() - 1;
                    class_3222 player = server.method_3760().method_14602(playerId);
                    // A player who is not found is dropped from the map without resetting the
                    // ability flags.
                    if (player == null) {
                        return true;
                    }
                    if (ticksLeft <= 0) {
                        // field_7478 stays true only if method_68878 or method_7325 returns true;
                        // field_7479 follows method_7325 alone. method_7355 is called after the
                        // change, as in grantTemporaryFlight.
                        player.method_31549().field_7478 = player.method_68878() || player.method_7325();
                        player.method_31549().field_7479 = player.method_7325();
                        player.method_7355();
                        return true;
                    }
                    entry.setValue(ticksLeft);
                    return false;
                });
            }

            if (!AURA_TICKS.isEmpty()) {
                AURA_TICKS.entrySet().removeIf(entry -> {
                    UUID playerId = entry.getKey();
                    int ticksLeft = entry.getValue() - 1;
                    class_3222 player = server.method_3760().method_14602(playerId);
                    // A player who is not found loses every aura-related entry, including the
                    // pending penalty, so it is never applied later. Flight and burst entries are
                    // dropped by their own loops.
                    if (player == null) {
                        AURA_TIERS.remove(playerId);
                        AURA_ENABLED.remove(playerId);
                        AURA_BOOSTED.remove(playerId);
                        PENDING_PENALTIES.remove(playerId);
                        // Clean up KI data
                        PLAYER_KI.remove(playerId);
                        PLAYER_MAX_KI.remove(playerId);
                        PLAYER_FORM_TIER.remove(playerId);
                        KAMEHAMEHA_CHARGE_TICKS.remove(playerId);
                        return true;
                    }
                    if (ticksLeft <= 0) {
                        // Check if a penalty is pending for this transformation
                        boolean shouldApplyPenalty = PENDING_PENALTIES.getOrDefault(playerId, false);
                        
                        // The penalty is four class_1293 instances lasting 600 ticks each, with
                        // levels 1, 0, 0 and 2. It is applied at most once because the flag is
                        // removed right after.
                        if (shouldApplyPenalty) {
                            // Apply exhausted penalty
                            player.method_6092(new class_1293(
                                class_1294.field_5909, 20 * 30, 1, false, true, true));
                            player.method_6092(new class_1293(
                                class_1294.field_5919, 20 * 30, 0, false, true, true));
                            player.method_6092(new class_1293(
                                class_1294.field_5899, 20 * 30, 0, false, true, true));
                            player.method_6092(new class_1293(
                                class_1294.field_5903, 20 * 30, 2, false, true, true));
                            PENDING_PENALTIES.remove(playerId);
                        }
                        // Runs on every expiry, penalty or not. Because KI, form and charge
                        // entries go too, any charge in progress ends without firing.
                        AURA_TIERS.remove(playerId);
                        AURA_ENABLED.remove(playerId);
                        AURA_BOOSTED.remove(playerId);
                        // Clean up KI data
                        PLAYER_KI.remove(playerId);
                        PLAYER_MAX_KI.remove(playerId);
                        PLAYER_FORM_TIER.remove(playerId);
                        // Clean up Kamehameha charge data
                        KAMEHAMEHA_CHARGE_TICKS.remove(playerId);
                        return true;
                    }
                    // The new count is stored before the side effects below, which all use the
                    // lowered value.
                    entry.setValue(ticksLeft);
                    
                    // Handle Kamehameha charging - drain KI while charging
                    if (KAMEHAMEHA_CHARGE_TICKS.containsKey(playerId)) {
                        int chargeTime = KAMEHAMEHA_CHARGE_TICKS.getOrDefault(playerId, 0);
                        chargeTime++;
                        float currentKi = PLAYER_KI.getOrDefault(playerId, 0.0f);
                        // This 100 default only matters for the sync message; startAura always
                        // writes a real maximum.
                        float maxKi = PLAYER_MAX_KI.getOrDefault(playerId, 100.0f);
                        // Continuously drain KI while charging (check if we have enough for at least one more tick's drain)
                        // At 0.5 KI or less the value snaps to exactly 0 instead of leaving a
                        // fraction, so the charge ends this tick. For example, 0.3 becomes 0.
                        if (currentKi <= KAMEHAMEHA_KI_PER_TICK) {
                            // Not enough KI for a full tick's drain
                            PLAYER_KI.put(playerId, 0.0f);
                        } else {
                            // Drain KI
                            PLAYER_KI.put(playerId, Math.max(0.0f, currentKi - KAMEHAMEHA_KI_PER_TICK));
                        }
                        // The charge count is written even on the tick KI runs out, but the entry
                        // is removed just below in that case.
                        KAMEHAMEHA_CHARGE_TICKS.put(playerId, chargeTime);
                        // Check if we ran out of KI
                        if (PLAYER_KI.getOrDefault(playerId, 0.0f) <= 0) {
                            KAMEHAMEHA_CHARGE_TICKS.remove(playerId);
                            player.method_7353(class_2561.method_43470("§cKI exhausted!"), true);
                        }
                        // Sync KI
                        ServerPlayNetworking.send(player, new SyncKiPayload(PLAYER_KI.getOrDefault(playerId, 0.0f), maxKi));
                    }
                    
                    // Regenerate KI while boosted
                    if (AURA_BOOSTED.getOrDefault(playerId, false)) {
                        // Regeneration is clamped to the ceiling. For example, 99 of 100 becomes
                        // 100, not 101, and nothing is written once KI is at the maximum.
                        float currentKi = PLAYER_KI.getOrDefault(playerId, 0.0f);
                        float maxKi = PLAYER_MAX_KI.getOrDefault(playerId, 100.0f);
                        float kiRegenPerTick = 2.0f;
                        if (currentKi < maxKi) {
                            PLAYER_KI.put(playerId, Math.min(maxKi, currentKi + kiRegenPerTick));
                        }
                    }
                    // Keep allowFlying enabled while the aura is active
                    if (player.method_31549().field_7478) {
                        player.method_7355();
                    } else {
                        player.method_31549().field_7478 = true;
                        player.method_7355();
                    }
                    // Sync KI to client every 10 ticks
                    if (ticksLeft % 10 == 0) {
                        float currentKi = PLAYER_KI.getOrDefault(playerId, 0.0f);
                        float maxKi = PLAYER_MAX_KI.getOrDefault(playerId, 100.0f);
                        ServerPlayNetworking.send(player, new SyncKiPayload(currentKi, maxKi));
                    }
                    if (AURA_ENABLED.getOrDefault(playerId, true)) {
                        // Tier defaults to 1 and boost to false if those entries are missing.
                        spawnAuraParticles(player, AURA_TIERS.getOrDefault(playerId, 1), ticksLeft,
                                AURA_BOOSTED.getOrDefault(playerId, false));
                    }
                    return false;
                });
            }

            // Starting at 100, bursts are drawn for remaining values 99 down to 1, which is 99
            // bursts, and the entry is removed when the count reaches 0.
            if (!SSJ4_EXPLOSION_TICKS.isEmpty()) {
                SSJ4_EXPLOSION_TICKS.entrySet().removeIf(entry -> {
                    UUID playerId = entry.getKey();
                    int ticksLeft = entry.getValue() - 1;
                    class_3222 player = server.method_3760().method_14602(playerId);
                    if (player == null) {
                        return true;
                    }
                    if (ticksLeft <= 0) {
                        return true;
                    }
                    entry.setValue(ticksLeft);
                    spawnSsj4ExplosionBurst(player, ticksLeft);
                    return false;
                });
            }
        });
        
        LOGGER.info("Super Saiyan Feast Mod initialized! Transform and fight!");
    }

    /**
     * Copies the unlocked set into an int array in the set's iteration order and sends it to that
     * player; an empty set sends an empty array.
     */
    public static void syncUnlockedTransformations(class_3222 player) {
        Set<Integer> unlocked = TransformationData.getUnlockedTransformations(player);
        int[] tiers = unlocked.stream().mapToInt(Integer::intValue).toArray();
        ServerPlayNetworking.send(player, new SyncUnlockedTransformationsPayload(tiers));
    }
    
    /**
     * Saves the unlock and then resends the whole set, so the client list is refreshed after every
     * unlock.
     */
    public static void unlockTransformation(class_3222 player, int tier) {
        TransformationData.unlockTransformation(player, tier);
        syncUnlockedTransformations(player);
    }
    
    /**
     * Returns without a message if the tier is not unlocked. The cooldown is set only after
     * effects are applied, so a rejected request never starts a cooldown.
     */
    private static void handleTransformationSelect(class_3222 player, int tier) {
        // Check if player has unlocked this transformation
        if (!TransformationData.hasUnlockedTransformation(player, tier)) {
            return;
        }
        
        // Check cooldown
        if (TransformationData.isOnCooldown(player, tier)) {
            long remainingMs = TransformationData.getRemainingCooldown(player, tier);
            // Rounds milliseconds up to whole seconds. For example, 1001 ms shows 2 seconds and
            // 1000 ms shows 1.
            long remainingSec = (remainingMs + 999) / 1000; // Round up
            player.method_7353(class_2561.method_43470("§cThis transformation is on cooldown! " + remainingSec + " seconds remaining."), false);
            return;
        }
        
        // Apply transformation effects
        applyTransformationEffectsFromGUI(player, tier);
        TransformationData.setTransformationCooldown(player, tier);
    }
    
    /**
     * Applies the effect set, arms the penalty, starts flight and aura with one shared duration,
     * adds the tier 4 burst, then draws particles and plays a sound. Flight and aura share the
     * count and flight is processed first each tick. On the final tick the flags are therefore
     * restored, and the expiring aura branch does not set field_7478 again.
     */
    private static void applyTransformationEffectsFromGUI(class_3222 player, int tier) {
        class_3218 world = player.method_51469();
        // Tiers 3 and 4 get 1800 ticks; every other value, including 1, 2 or an unexpected tier,
        // gets 2400.
        int duration = tier == 3 ? 20 * 90 : tier == 4 ? 20 * 90 : 20 * 120;
        
        // Apply effects based on tier
        int baseAmplifier = tier - 1;
        // Tier 1 gives strength 1 (applied as 2), speed 2, resistance 0, jump 1, regen 0 and haste
        // 1. Tier 2 gives 2 (3), 3, 1, 2, 1 and 2. Tier 4 gives strength 10 (11), speed 7,
        // resistance 5, jump 6, regen 0, health boost 2 and haste 6.
        int strengthAmplifier = tier == 3 ? 5 : tier == 4 ? 10 : tier;
        int speedAmplifier = tier == 3 ? baseAmplifier + 3 : tier == 4 ? baseAmplifier + 4 : baseAmplifier + 2;
        int resistanceAmplifier = tier == 3 ? baseAmplifier + 1 : tier == 4 ? baseAmplifier + 2 : baseAmplifier;
        int jumpAmplifier = tier == 3 ? baseAmplifier + 2 : tier == 4 ? baseAmplifier + 3 : baseAmplifier + 1;
        int regenAmplifier = tier == 3 ? 1 : tier == 4 ? 0 : baseAmplifier;
        int healthBoostAmplifier = tier == 3 ? 1 : tier == 4 ? 2 : -1;
        int hasteAmplifier = tier == 3 ? baseAmplifier + 2 : tier == 4 ? baseAmplifier + 3 : baseAmplifier + 1;
        
        // The strength amplifier is raised by one here, so the levels above are one below what is
        // applied.
        player.method_6092(new class_1293(class_1294.field_5910, duration, strengthAmplifier + 1, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5904, duration, speedAmplifier, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5907, duration, resistanceAmplifier, false, true, true));
        // This effect always lasts 40 ticks at level 0, whatever the tier.
        player.method_6092(new class_1293(class_1294.field_5922, 20 * 2, 0, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5913, duration, jumpAmplifier, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5924, duration, regenAmplifier, false, true, true));
        // Only tiers 3 and 4 reach this call; the other tiers leave healthBoostAmplifier at -1.
        if (healthBoostAmplifier >= 0) {
            player.method_6092(new class_1293(class_1294.field_5914, duration, healthBoostAmplifier, false, true, true));
        }
        player.method_6092(new class_1293(class_1294.field_5917, duration, hasteAmplifier, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5912, duration, 0, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5918, duration, 0, false, true, true));
        
        // Armed on every GUI transformation and applied only when the aura timer runs out with the
        // player present.
        PENDING_PENALTIES.put(player.method_5667(), true);
        grantTemporaryFlight(player, duration);
        startAura(player, duration, tier);
        
        // Only tier 4 adds the 100-tick burst timer alongside the aura.
        if (tier == 4) {
            startSsj4ExplosionBurst(player);
        }
        
        spawnGuiTransformationParticles(world, player, tier);
        
        // Tier 4 plays the intro sound with 1.2 and 0.9 as the last two floats. Other tiers play
        // the common sound with 1.0, and 1.0 or 0.8 for tier 1 or higher.
        if (tier == 4) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                SS4_TRANSFORM_INTRO_SOUND, class_3419.field_15248, 1.2f, 0.9f);
        } else {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                SUPER_SAIYAN_TRANSFORM_SOUND, class_3419.field_15248, 1.0f, tier == 1 ? 1.0f : 0.8f);
        }
    }
    
    /**
     * A one-time particle burst at the player's position raised by 1. Non-4 tiers scale counts
     * from particleCount = tier * 50: tier 2 sends 120 and 40 in the first two calls, tier 3 sends
     * 170 and 60. Tiers 2 and 3 add extra layers.
     */
    private static void spawnGuiTransformationParticles(class_3218 world, class_3222 player, int tier) {
        double x = player.method_23317();
        double y = player.method_23318() + 1.0;
        double z = player.method_23321();
        int particleCount = tier * 50;
        
        if (tier == 4) {
            // Tier 4 ignores particleCount for its layers and uses fixed counts of 90, 80 and 70.
            int ss4Count = 90;
            world.method_65096(new class_2390(0x9B1B1B, 2.8f), x, y, z, ss4Count, 0.9, 1.6, 0.9, 0.02);
            world.method_65096(new class_2390(0xE94B3C, 2.2f), x, y, z, ss4Count - 10, 0.8, 1.5, 0.8, 0.02);
            world.method_65096(new class_2390(0x1E1E1E, 1.6f), x, y, z, ss4Count - 20, 0.7, 1.2, 0.7, 0.01);
            world.method_65096(class_2398.field_11251, x, y, z, 30, 0.5, 0.8, 0.5, 0.02);
            world.method_65096(class_2398.field_22246, x, y, z, 25, 0.6, 1.0, 0.6, 0.05);
            world.method_65096(class_2398.field_29644, x, y, z, 40, 0.9, 1.4, 0.9, 0.25);
            world.method_65096(class_2398.field_17909, x, y + 0.8, z, 3, 0.1, 0.1, 0.1, 0.0);
            world.method_65096(class_2398.field_11216, x, y, z, 70, 0.9, 0.9, 0.9, 0.04);
        } else {
            world.method_65096(class_2398.field_11240, x, y, z, particleCount + 20, 0.8, 1.4, 0.8, 0.12);
            world.method_65096(class_2398.field_11211, x, y, z, 20 * tier, 0.8, 1.2, 0.8, 0.2);
            world.method_65096(class_2398.field_11207, x, y, z, particleCount, 0.7, 1.3, 0.7, 0.05);
            world.method_65096(new class_2390(0xFFE14A, 1.7f), x, y, z, 70 * tier, 0.8, 1.5, 0.8, 0.02);
            world.method_65096(new class_2390(0xFFF6A0, 1.2f), x, y, z, 55 * tier, 0.7, 1.2, 0.7, 0.01);
            world.method_65096(new class_2390(0xFFF3B0, 0.9f), x, y, z, 45 * tier, 0.6, 1.0, 0.6, 0.005);
            if (tier >= 2) {
                world.method_65096(class_2398.field_29644, x, y, z, particleCount, 0.8, 1.5, 0.8, 0.2);
                world.method_65096(class_2398.field_22246, x, y, z, particleCount / 2, 0.5, 1.0, 0.5, 0.1);
            }
            if (tier >= 3) {
                world.method_65096(class_2398.field_11239, x, y, z, particleCount / 2, 0.7, 1.3, 0.7, 0.12);
                world.method_65096(class_2398.field_17909, x, y + 0.8, z, 2, 0.1, 0.1, 0.1, 0.0);
                world.method_65096(new class_2390(0xFF8A00, 2.4f), x, y, z, particleCount, 0.9, 1.6, 0.9, 0.03);
            }
        }
        
        // These four calls run for every tier. For tier 4 the scaled counts are 160, 40 and 120.
        world.method_65096(class_2398.field_11236, x, y, z, 3, 0.3, 0.3, 0.3, 0.0);
        world.method_65096(class_2398.field_11216, x, y, z, 40 * tier, 0.8, 0.8, 0.8, 0.02);
        world.method_65096(class_2398.field_38908, x, y + 0.5, z, 10 * tier, 0.2, 0.2, 0.2, 0.0);
        world.method_65096(class_2398.field_11220, x, y, z, 30 * tier, 0.5, 1.0, 0.5, 0.5);
    }

    /**
     * Acts only on a class_3222; any other player type is ignored. A new call replaces the
     * remaining flight count rather than adding to it.
     */
    public static void grantTemporaryFlight(class_1657 player, int durationTicks) {
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_31549().field_7478 = true;
            serverPlayer.method_31549().field_7479 = true;
            serverPlayer.method_7355();
            FLIGHT_TICKS.put(serverPlayer.method_5667(), durationTicks);
        }
    }

    /**
     * Overwrites all aura entries. A repeat transformation refills KI to the new tier's maximum,
     * turns particles on and boost off, but leaves any charge count in place.
     */
    public static void startAura(class_1657 player, int durationTicks, int tier) {
        if (player instanceof class_3222 serverPlayer) {
            AURA_TICKS.put(serverPlayer.method_5667(), durationTicks);
            AURA_TIERS.put(serverPlayer.method_5667(), tier);
            AURA_ENABLED.put(serverPlayer.method_5667(), true);
            AURA_BOOSTED.put(serverPlayer.method_5667(), false);
            // Initialize KI for this player's transformation
            UUID playerId = serverPlayer.method_5667();
            float maxKi = getMaxKiForTier(tier);
            PLAYER_MAX_KI.put(playerId, maxKi);
            PLAYER_KI.put(playerId, maxKi);
            PLAYER_FORM_TIER.put(playerId, tier);
        }
    }
    
    /**
     * Unknown tiers fall back to 100, the same as tier 1.
     */
    private static float getMaxKiForTier(int tier) {
        return switch (tier) {
            case 1 -> 100.0f;  // SSJ1
            case 2 -> 200.0f;  // SSJ2
            case 3 -> 300.0f;  // SSJ3
            case 4 -> 500.0f;  // SSJ4
            default -> 100.0f;
        };
    }

    /**
     * Always sets 100, so a second call restarts the burst instead of lengthening it.
     */
    public static void startSsj4ExplosionBurst(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            SSJ4_EXPLOSION_TICKS.put(serverPlayer.method_5667(), 100);
        }
    }

    /**
     * Ignored unless an aura timer exists. Action bytes other than 0 to 3 change nothing, and
     * these toggles only last until the aura ends, when the maps are cleared.
     */
    private static void handleAuraControl(class_3222 player, byte action) {
        UUID playerId = player.method_5667();
        // Controls only work while the aura is active
        if (!AURA_TICKS.containsKey(playerId)) {
            return;
        }
        // 0 = aura on, 1 = aura off, 2 = boost on, 3 = boost off
        if (action == 0) {
            AURA_ENABLED.put(playerId, true);
        } else if (action == 1) {
            AURA_ENABLED.put(playerId, false);
        } else if (action == 2) {
            AURA_BOOSTED.put(playerId, true);
        } else if (action == 3) {
            AURA_BOOSTED.put(playerId, false);
        }
    }
    
    /**
     * Action 0 starts a charge and action 1 fires it; other bytes do nothing, and nothing happens
     * without an active aura. Starting again while charging resets the count to 0 and charges the
     * base cost again.
     */
    private static void handleKamehameha(class_3222 player, byte action, int chargeTicks) {
        UUID playerId = player.method_5667();
        if (!AURA_TICKS.containsKey(playerId)) {
            return;
        }
        
        if (action == 0) {
            // Start charging - requires minimum KI to start (but will consume more as charged)
            if (!hasKi(playerId, KAMEHAMEHA_BASE_KI_COST)) {
                player.method_7353(class_2561.method_43470("§cNot enough KI!"), true);
                return;
            }
            // Initialize charging
            KAMEHAMEHA_CHARGE_TICKS.put(playerId, 0);
            // Consume base KI to start
            consumeKi(playerId, KAMEHAMEHA_BASE_KI_COST);
            ServerPlayNetworking.send(player, new SyncKiPayload(getPlayerKi(playerId), getPlayerMaxKi(playerId)));
        } else if (action == 1) {
            // Fire the charged Kamehameha
            if (!KAMEHAMEHA_CHARGE_TICKS.containsKey(playerId)) {
                return;
            }
            // The containsKey check above means the server's own count is always found, so the
            // client's chargeTicks is never the value used.
            int chargeTime = KAMEHAMEHA_CHARGE_TICKS.getOrDefault(playerId, chargeTicks);
            int tier = getPlayerFormTier(playerId);
            
            // Calculate power based on charge time and form tier
            float power = 1.0f + (chargeTime / 20.0f) * tier; // Longer charge = more power
            power = Math.min(power, 10.0f); // Cap at 10x
            
            // Create and launch Kamehameha entity
            KamehamehaEntity kamehameha = new KamehamehaEntity(player.method_51469(), player, power, tier);
            // The entity is aimed from two angle values read from the player, with 2.0f as the
            // fourth of the constants, then added to the player's world by method_8649.
            kamehameha.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 2.0f, 0.0f);
            player.method_51469().method_8649(kamehameha);
            
            // Play sound effect
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14934, class_3419.field_15248, 1.0f + power * 0.1f, 0.8f + tier * 0.05f);
            
            // Clear charging state
            KAMEHAMEHA_CHARGE_TICKS.remove(playerId);
        }
    }

    /**
     * Called every aura tick with the particle toggle on. fade is ticksLeft / 200 clamped to
     * [0.15, 1], so the aura is full size until its last 200 ticks. For example, 100 ticks left
     * gives 0.5 and 30 or fewer gives 0.15.
     */
    private static void spawnAuraParticles(class_3222 player, int tier, int ticksLeft, boolean boosted) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318() + 1.0;
        double z = player.method_23321();
        float fade = Math.max(0.15f, Math.min(1.0f, ticksLeft / 200.0f));
        float boostScale = boosted ? 1.35f : 1.0f;

        if (tier == 1) {
            // Counts are truncated and floored at a minimum. At fade 0.5 without boost, tier 1
            // sends 9, 6, 2 and 3 particles.
            world.method_65096(new class_2390(0xFFE14A, 1.2f * fade * boostScale), x, y, z,
                    Math.max(4, (int) (18 * fade * boostScale)), 0.5, 0.9, 0.5, 0.02 * fade);
            world.method_65096(new class_2390(0xFFF6A0, 1.0f * fade * boostScale), x, y, z,
                    Math.max(3, (int) (12 * fade * boostScale)), 0.4, 0.8, 0.4, 0.01 * fade);
            world.method_65096(class_2398.field_11207, x, y, z, Math.max(1, (int) (4 * fade * boostScale)), 0.3, 0.7, 0.3, 0.01 * fade);
            world.method_65096(class_2398.field_11240, x, y, z, Math.max(2, (int) (6 * fade * boostScale)), 0.4, 0.8, 0.4, 0.02 * fade);
            return;
        }

        if (tier == 2) {
            // With boost, the tier 2 multiplier is 1.35 * 1.35, about 1.82, so the first count at
            // full fade is (int) (36 * 1.8225) = 65.
            float powerScale = 1.35f * boostScale;
            world.method_65096(new class_2390(0xFFE14A, 2.4f * fade * powerScale), x, y, z,
                    Math.max(8, (int) (36 * fade * powerScale)), 0.9, 1.5, 0.9, 0.045 * fade);
            world.method_65096(new class_2390(0xFFF6A0, 2.0f * fade * powerScale), x, y, z,
                    Math.max(6, (int) (26 * fade * powerScale)), 0.8, 1.4, 0.8, 0.035 * fade);
            world.method_65096(new class_2390(0xFFF3B0, 1.6f * fade * powerScale), x, y, z,
                    Math.max(5, (int) (22 * fade * powerScale)), 0.7, 1.3, 0.7, 0.03 * fade);
            world.method_65096(class_2398.field_29644, x, y, z, Math.max(6, (int) (16 * fade * powerScale)), 0.9, 1.4, 0.9, 0.25);
            world.method_65096(class_2398.field_22246, x, y, z, Math.max(4, (int) (12 * fade * powerScale)), 0.7, 1.3, 0.7, 0.08 * fade);
            world.method_65096(class_2398.field_11207, x, y, z, Math.max(4, (int) (12 * fade * powerScale)), 0.6, 1.1, 0.6, 0.03 * fade);
            world.method_65096(class_2398.field_11240, x, y, z, Math.max(5, (int) (16 * fade * powerScale)), 0.8, 1.4, 0.8, 0.035 * fade);
            return;
        }

        if (tier == 3) {
            float powerScale = 1.65f * boostScale;
            world.method_65096(new class_2390(0xFFF0B8, 3.1f * fade * powerScale), x, y, z,
                    Math.max(12, (int) (52 * fade * powerScale)), 1.1, 1.8, 1.1, 0.06 * fade);
            world.method_65096(new class_2390(0xFFD36A, 2.6f * fade * powerScale), x, y, z,
                    Math.max(10, (int) (42 * fade * powerScale)), 1.0, 1.7, 1.0, 0.05 * fade);
            world.method_65096(new class_2390(0xFF8A00, 2.1f * fade * powerScale), x, y, z,
                    Math.max(8, (int) (34 * fade * powerScale)), 0.9, 1.5, 0.9, 0.04 * fade);
            world.method_65096(class_2398.field_29644, x, y, z, Math.max(10, (int) (26 * fade * powerScale)), 1.1, 1.7, 1.1, 0.3);
            world.method_65096(class_2398.field_22246, x, y, z, Math.max(8, (int) (20 * fade * powerScale)), 0.9, 1.5, 0.9, 0.12 * fade);
            world.method_65096(class_2398.field_11207, x, y, z, Math.max(7, (int) (18 * fade * powerScale)), 0.8, 1.3, 0.8, 0.04 * fade);
            world.method_65096(class_2398.field_11239, x, y, z, Math.max(6, (int) (16 * fade * powerScale)), 0.7, 1.1, 0.7, 0.05 * fade);
            return;
        }

        // Reached for every tier other than 1, 2 and 3, so 0 or values above 4 also draw the tier
        // 4 layers.
        float powerScale = 1.95f * boostScale;
        world.method_65096(new class_2390(0x4A0A0A, 3.8f * fade * powerScale), x, y, z,
                Math.max(16, (int) (60 * fade * powerScale)), 1.0, 1.9, 1.0, 0.04 * fade);
        world.method_65096(new class_2390(0x6A0D0D, 3.4f * fade * powerScale), x, y, z,
                Math.max(14, (int) (54 * fade * powerScale)), 0.9, 1.8, 0.9, 0.035 * fade);
        world.method_65096(new class_2390(0xB22222, 3.0f * fade * powerScale), x, y, z,
                Math.max(12, (int) (46 * fade * powerScale)), 0.8, 1.6, 0.8, 0.03 * fade);
        world.method_65096(new class_2390(0xE94B3C, 2.5f * fade * powerScale), x, y, z,
                Math.max(10, (int) (38 * fade * powerScale)), 0.7, 1.4, 0.7, 0.025 * fade);
        world.method_65096(new class_2390(0x1E1E1E, 2.2f * fade * powerScale), x, y, z,
                Math.max(10, (int) (40 * fade * powerScale)), 0.6, 1.5, 0.6, 0.06 * fade);
        world.method_65096(new class_2390(0x3A3A3A, 1.7f * fade * powerScale), x, y, z,
                Math.max(8, (int) (30 * fade * powerScale)), 0.5, 1.2, 0.5, 0.045 * fade);
        world.method_65096(new class_2390(0x0B0B0B, 1.4f * fade * powerScale), x, y, z,
                Math.max(8, (int) (26 * fade * powerScale)), 0.5, 1.1, 0.5, 0.04 * fade);
        world.method_65096(class_2398.field_11251, x, y, z, Math.max(14, (int) (32 * fade * powerScale)), 0.9, 1.6, 0.9, 0.05 * fade);
        world.method_65096(class_2398.field_22247, x, y, z, Math.max(10, (int) (24 * fade * powerScale)), 0.7, 1.2, 0.7, 0.03 * fade);
        world.method_65096(class_2398.field_11216, x, y, z, Math.max(10, (int) (28 * fade * powerScale)), 0.7, 1.0, 0.7, 0.02 * fade);
        world.method_65096(class_2398.field_22246, x, y, z, Math.max(8, (int) (20 * fade * powerScale)), 0.6, 1.1, 0.6, 0.02 * fade);
    }

    /**
     * fade is ticksLeft / 100 clamped to [0.3, 1]. ticksLeft is at most 99 here because the count
     * is lowered before this call, so 2 * fade stays below 2 and burstCount comes out as 1. The
     * other counts go from 5 and 9 down to their floors of 2 and 4 once fade reaches 0.3.
     */
    private static void spawnSsj4ExplosionBurst(class_3222 player, int ticksLeft) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318() + 0.6;
        double z = player.method_23321();
        float fade = Math.max(0.3f, Math.min(1.0f, ticksLeft / 100.0f));
        int burstCount = Math.max(1, (int) (2 * fade));

        world.method_65096(class_2398.field_11236, x, y + 0.4, z, burstCount, 0.7, 0.6, 0.7, 0.0);
        world.method_65096(class_2398.field_17909, x, y + 0.9, z, burstCount, 0.1, 0.1, 0.1, 0.0);
        world.method_65096(class_2398.field_11239, x, y, z, Math.max(2, (int) (6 * fade)), 0.8, 0.4, 0.8, 0.06);
        world.method_65096(class_2398.field_11251, x, y, z, Math.max(4, (int) (10 * fade)), 0.9, 0.6, 0.9, 0.03);
        world.method_65096(class_2398.field_11216, x, y, z, Math.max(4, (int) (10 * fade)), 0.9, 0.5, 0.9, 0.04);

        // Plays on remaining values 90, 80 down to 10, which is nine times per burst, with pitch
        // 0.95 plus a random float from the world's generator scaled by 0.2.
        if (ticksLeft % 10 == 0) {
            world.method_43128(null, x, y, z, SSJ4_EXPLOSION_SOUND, class_3419.field_15248, 1.1f, 0.95f + world.method_8409().method_43057() * 0.2f);
        }
    }
    
    /**
     * Returns 0 for a player with no active aura, since the KI entries exist only between
     * startAura and aura expiry.
     */
    public static float getPlayerKi(UUID playerId) {
        return PLAYER_KI.getOrDefault(playerId, 0.0f);
    }
    
    /**
     * Defaults to 0 here, unlike the tick handler, which reads a missing maximum as 100.
     */
    public static float getPlayerMaxKi(UUID playerId) {
        return PLAYER_MAX_KI.getOrDefault(playerId, 0.0f);
    }
    
    public static int getPlayerFormTier(UUID playerId) {
        return PLAYER_FORM_TIER.getOrDefault(playerId, 0);
    }
    
    /**
     * Uses >=, so holding exactly the amount passes.
     */
    public static boolean hasKi(UUID playerId, float amount) {
        return getPlayerKi(playerId) >= amount;
    }
    
    /**
     * Leaves KI unchanged and returns false when short. It has no floor clamp because it subtracts
     * only when currentKi >= amount, so the result is never negative.
     */
    public static boolean consumeKi(UUID playerId, float amount) {
        float currentKi = getPlayerKi(playerId);
        if (currentKi >= amount) {
            PLAYER_KI.put(playerId, currentKi - amount);
            return true;
        }
        return false;
    }
}
