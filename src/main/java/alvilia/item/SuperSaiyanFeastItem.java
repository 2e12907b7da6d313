/*
 * Defines one edible item class for all four tiers, each eaten regardless of hunger, whose
 * finished use grants a timed bundle of tier-scaled status effects plus particles and sound.
 * Starting to eat is refused only for tier 4 while its cooldown runs. When eating finishes, the
 * server unlocks the tier for a server player, applies the effects, hands flight, aura and, for
 * tier 4, an explosion burst to SuperSaiyanFeast, spawns particles and plays a sound. Tier 4 then
 * starts a 600-tick cooldown, and its stack count is put back so the item is not used up. The
 * tooltip text is chosen by tier.
 */
package alvilia.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

import alvilia.SuperSaiyanFeast;

public class SuperSaiyanFeastItem extends class_1792 {
    /**
     * Drives every per-tier formula, effect, sound and tooltip below; the code distinguishes tiers
     * 1 to 4.
     */
    private final int tier;
    
    public SuperSaiyanFeastItem(class_1792.class_1793 settings, int tier) {
        super(settings);
        this.tier = tier;
    }
    
    /**
     * Defaults to tier 1.
     */
    public SuperSaiyanFeastItem(class_1792.class_1793 settings) {
        this(settings, 1);
    }
    
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        
        // Prevent eating SSJ4 while it is on cooldown
        if (this.tier == 4 && user.method_7357().method_7904(stack)) {
            // Refusing here stops eating from starting at all, so the cooldown set when a tier 4
            // item finishes blocks reuse until it runs out.
            return class_1269.field_5811;
        }
        
        // Passing true lets the item be eaten even on a full hunger bar; setting the active hand
        // starts the 32-tick use.
        if (user.method_7332(true)) {
            user.method_6019(hand);
            return class_1269.field_21466;
        } else {
            return class_1269.field_5811;
        }
    }
    
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Recorded before the super call, which may shrink the stack, so the tier 4 branch below
        // can restore it.
        int originalCount = stack.method_7947();
        
        class_1799 result = super.method_7861(stack, world, user);
        
        // Apply transformation effects on the server side
        if (!world.field_9236) {
            // Receives the stack after the super call, which may have emptied it, so the tier 4
            // cooldown below is set on a fresh stack of this item instead.
            applyTransformationEffects(user, world, stack);
        }
        
        // SSJ4 keeps its stack; reuse is limited by the item cooldown
        if (this.tier == 4 && user instanceof class_1657 player && !player.method_68878()) {
            // Restoring the count means tier 4 is not used up for players for whom method_68878 is
            // false, leaving the cooldown as its only limit. Other tiers, and tier 4 when
            // method_68878 is true, return the super call's result.
            stack.method_7939(originalCount);
            return stack;
        }
        
        return result;
    }
    
    /**
     * Runs on the server once per finished eat. Order: unlock the tier, compute amplifiers, add
     * effects, start flight, aura and burst, spawn particles, then play the sound and, for tier 4,
     * set the cooldown. The unlock is skipped when the user is not a server player, but the
     * effects still apply.
     */
    private void applyTransformationEffects(class_1309 user, class_1937 world, class_1799 stack) {
        // Unlock the transformation tier for the player
        if (user instanceof class_3222 serverPlayer) {
            SuperSaiyanFeast.unlockTransformation(serverPlayer, tier);
        }
        
        // Calculate duration based on tier (ssj3 = 1.5 min, ssj4 = 1.5 min, others = 2 min)
        int duration = tier == 3 ? 1800 : tier == 4 ? 1800 : 2400;
        
        // Scale effects based on tier
        int baseAmplifier = tier - 1; // 0, 1, 2, 3
        
        // Strength boost (scales with tier)
        int strengthAmplifier = tier == 3 ? 5 : tier == 4 ? 10 : tier;
        
        // Speed boost
        int speedAmplifier = tier == 3 ? baseAmplifier + 3 : tier == 4 ? baseAmplifier + 4 : baseAmplifier + 2;
        
        // Apply resistance (scales with tier)
        int resistanceAmplifier = tier == 3 ? baseAmplifier + 1 : tier == 4 ? baseAmplifier + 2 : baseAmplifier;
        
        // Apply jump boost for epic feel
        int jumpAmplifier = tier == 3 ? baseAmplifier + 2 : tier == 4 ? baseAmplifier + 3 : baseAmplifier + 1;
        
        // Apply regeneration
        int regenAmplifier = tier == 3 ? 1 : tier == 4 ? 0 : baseAmplifier;
        
        // Apply health boost (highest for ssj4, none below ssj3)
        int healthBoostAmplifier = tier == 3 ? 1 : tier == 4 ? 2 : -1;
        
        // Apply haste for faster attacks
        int hasteAmplifier = tier == 3 ? baseAmplifier + 2 : tier == 4 ? baseAmplifier + 3 : baseAmplifier + 1;
        
        // Give buff effects
        user.method_6092(new class_1293(class_1294.field_5910, duration, strengthAmplifier + 1, false, true, true));
        // Amplifiers for tiers 1, 2, 3 and 4: strength is passed as 2, 3, 6 and 11 (one above its
        // computed value, unlike the rest), speed 2, 3, 5, 7, resistance 0, 1, 3, 5, jump 1, 2, 4,
        // 6, regeneration 0, 1, 1, 0 and haste 1, 2, 4, 6. The duration is 1800 ticks for tiers 3
        // and 4 and 2400 otherwise.
        user.method_6092(new class_1293(class_1294.field_5904, duration, speedAmplifier, false, true, true));
        user.method_6092(new class_1293(class_1294.field_5907, duration, resistanceAmplifier, false, true, true));
        // Unlike the rest, this effect lasts only 40 ticks at amplifier 0, whatever the tier.
        user.method_6092(new class_1293(class_1294.field_5922, 40, 0, false, true, true));
        user.method_6092(new class_1293(class_1294.field_5913, duration, jumpAmplifier, false, true, true));
        user.method_6092(new class_1293(class_1294.field_5924, duration, regenAmplifier, false, true, true));
        
        // Apply health boost if applicable
        if (healthBoostAmplifier >= 0) {
            // Only tiers 3 and 4 get this, at amplifiers 1 and 2; the -1 value skips it for lower
            // tiers.
            user.method_6092(new class_1293(class_1294.field_5914, duration, healthBoostAmplifier, false, true, true));
        }
        
        // Apply haste for faster combat
        user.method_6092(new class_1293(class_1294.field_5917, duration, hasteAmplifier, false, true, true));
        
        // Apply glow for the epic "visible power" effect
        user.method_6092(new class_1293(class_1294.field_5912, duration, 0, false, true, true));
        
        user.method_6092(new class_1293(class_1294.field_5918, duration, 0, false, true, true));
        
        // Grant temporary flight
        if (user instanceof class_1657 player) {
            // Flight and aura receive the same duration as the effects and are started only when
            // the user is a player.
            SuperSaiyanFeast.grantTemporaryFlight(player, duration);

            // Start server-side aura
            SuperSaiyanFeast.startAura(player, duration, tier);

            // SSJ4 immediate burst explosion around the player (one-off)
            if (tier == 4) {
                SuperSaiyanFeast.startSsj4ExplosionBurst(player);
            }
        }
        
        // Spawn epic particles
        if (world instanceof class_3218 serverWorld) {
            spawnTransformationParticles(serverWorld, user);
        }
        
        // Play epic sound effects
        if (tier == 4) {
            // Tier 4 plays its own intro sound at volume 1.2 and pitch 0.9; other tiers share one
            // sound at volume 1.0, with pitch 1.0 for tier 1 and 0.8 for tiers 2 and 3.
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                SuperSaiyanFeast.SS4_TRANSFORM_INTRO_SOUND,
                class_3419.field_15248, 1.2f, 0.9f);
            
            // Put SSJ4 on cooldown
            if (user instanceof class_1657 player) {
                // Sets the 600-tick cooldown (30 seconds) that the check at the start of use
                // tests.
                player.method_7357().method_62835(new class_1799(this, 1), 600); // 30 seconds
            }
        } else {
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                SuperSaiyanFeast.SUPER_SAIYAN_TRANSFORM_SOUND,
                class_3419.field_15248, 1.0f, tier == 1 ? 1.0f : 0.8f);
        }
    }
    
    private void spawnTransformationParticles(class_3218 world, class_1309 user) {
        double x = user.method_23317();
        double y = user.method_23318() + 1;
        double z = user.method_23321();
        
        // Base count of 50, 100 or 150 for tiers 1 to 3, used only by the gold branch.
        int particleCount = tier * 50;
        
        // SSJ4 gets its own dark red aura
        if (tier == 4) {
            // Tier 4 uses fixed counts, 90, 80 and 70 for its three dust layers, instead of
            // scaling with tier.
            int ss4Count = 90;
            // Core crimson/red burst
            world.method_65096(new class_2390(0x9B1B1B, 2.8f), x, y, z, ss4Count, 0.9, 1.6, 0.9, 0.02);
            world.method_65096(new class_2390(0xE94B3C, 2.2f), x, y, z, ss4Count - 10, 0.8, 1.5, 0.8, 0.02);
            // Dark energy layer
            world.method_65096(new class_2390(0x1E1E1E, 1.6f), x, y, z, ss4Count - 20, 0.7, 1.2, 0.7, 0.01);
            world.method_65096(class_2398.field_11251, x, y, z, 30, 0.5, 0.8, 0.5, 0.02);
            world.method_65096(class_2398.field_22246, x, y, z, 25, 0.6, 1.0, 0.6, 0.05);
            world.method_65096(class_2398.field_29644, x, y, z, 40, 0.9, 1.4, 0.9, 0.25);
            world.method_65096(class_2398.field_17909, x, y + 0.8, z, 3, 0.1, 0.1, 0.1, 0.0);
            world.method_65096(class_2398.field_11216, x, y, z, 70, 0.9, 0.9, 0.9, 0.04);
        } else {
            // Default gold aura for SSJ through SSJ3
            world.method_65096(class_2398.field_11240, x, y, z, particleCount + 20, 0.8, 1.4, 0.8, 0.12);
            // At tier 1 the six gold layers come to 70, 20, 50, 70, 55 and 45 particles; higher
            // tiers scale these and add the extra layers below.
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
        
        // Particles shared by every tier
        world.method_65096(class_2398.field_11236, x, y, z, 3, 0.3, 0.3, 0.3, 0.0);
        // These shared layers scale with tier directly; at tier 4 they give 160, 40 and 120
        // particles after the fixed 3.
        world.method_65096(class_2398.field_11216, x, y, z, 40 * tier, 0.8, 0.8, 0.8, 0.02);
        world.method_65096(class_2398.field_38908, x, y + 0.5, z, 10 * tier, 0.2, 0.2, 0.2, 0.0);
        world.method_65096(class_2398.field_11220, x, y, z, 30 * tier, 0.5, 1.0, 0.5, 0.5);
    }
    
    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // Eating takes 32 ticks whatever the tier.
        return 32;
    }
    
    @Override
    public boolean method_7886(class_1799 stack) {
        // Always shows the enchantment glint.
        return true;
    }
    
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
        // Lines are picked by tier; any tier other than 1, 2 or 3 gets the tier 4 text.
        if (this.tier == 1) {
            textConsumer.accept(class_2561.method_43470("Unleash your inner Super Saiyan!").method_27692(class_124.field_1065));
            textConsumer.accept(class_2561.method_43470("Duration: 2 minutes").method_27692(class_124.field_1080));
            textConsumer.accept(class_2561.method_43470("Combine 2 in a crafting table for SSJ2!").method_27692(class_124.field_1054));
        } else if (this.tier == 2) {
            textConsumer.accept(class_2561.method_43470("ASCEND BEYOND YOUR LIMITS!").method_27695(class_124.field_1075, class_124.field_1067));
            textConsumer.accept(class_2561.method_43470("Duration: 2 minutes").method_27692(class_124.field_1080));
            textConsumer.accept(class_2561.method_43470("2x the power of Super Saiyan!").method_27692(class_124.field_1076));
        } else if (this.tier == 3) {
            textConsumer.accept(class_2561.method_43470("A LEGENDARY POWER SURGES!").method_27695(class_124.field_1065, class_124.field_1067));
            textConsumer.accept(class_2561.method_43470("Duration: 1.5 minutes").method_27692(class_124.field_1080));
            textConsumer.accept(class_2561.method_43470("5x the power of Super Saiyan!").method_27692(class_124.field_1061));
        } else {
            // SSJ4
            textConsumer.accept(class_2561.method_43470("THE PRIMAL SAIYAN AWAKENS!").method_27695(class_124.field_1079, class_124.field_1067));
            textConsumer.accept(class_2561.method_43470("Duration: 1.5 minutes").method_27692(class_124.field_1080));
            textConsumer.accept(class_2561.method_43470("10x the power of Super Saiyan!").method_27692(class_124.field_1064));
        }
    }
    
    public int getTier() {
        return tier;
    }
}
