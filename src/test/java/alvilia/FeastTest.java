/*
 * Eats feasts with the launcher's use and tick commands, then checks the held count, every effect
 * with its amplifier, field_7478, sound, particles and the client's synced tiers and KI. It also
 * covers tier 4, which keeps its count and refuses a second use until its cooldown runs out, and
 * each tier's tooltip lines. amplifiers is shared with the chamber and server tick tests.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import standin.Launcher;

/** Eating a feast. */
class FeastTest {
    /** Each effect's name and amplifier. */
    static Map<String, Integer> amplifiers(class_1309 entity) {
        // Collectors.toMap throws IllegalStateException if two effects share a name, so a
        // duplicate fails loudly instead of being merged.
        return entity.effects.values().stream().collect(Collectors.toMap(e -> e.effect.value().name(), e -> e.amplifier));
    }

    @Test
    void eatingTierOneUnlocksItAndTransforms() {
        Launcher game = new Launcher();
        // use only starts eating and answers CONSUME; nothing is applied until the 32nd tick.
        assertTrue(game.run("use 1").contains("use alvilia: CONSUME"));
        game.run("tick 31");
        assertEquals(16, game.player.method_5998(class_1268.MAIN_HAND).method_7947());
        String eaten = game.run("tick 1");
        // After 31 ticks method_7947 still reads 16; only the 32nd tick brings it to 15.
        assertEquals(15, game.player.method_5998(class_1268.MAIN_HAND).method_7947());
        // Amplifiers count from zero, so strength 2 is level III.
        assertEquals(Map.of("strength", 2, "speed", 2, "resistance", 0, "saturation", 0, "jump_boost", 1, "regeneration", 0,
                "haste", 1, "glowing", 0, "fire_resistance", 0), amplifiers(game.player));
        // ServerTickTest shows this same flag turning false when the form ends.
        assertTrue(game.player.method_31549().field_7478);
        assertTrue(eaten.contains("sound super-saiyan-feast-pwpi3z7m:super_saiyan_transform"));
        assertTrue(eaten.contains("particle totem_of_undying: 30 spawned"));
        assertEquals(Set.of(1), ClientTransformationData.getUnlockedTransformations());
        // Ten more ticks let the KI sync reach the client, which ServerTickTest ties to the aura's
        // remaining ticks being a multiple of 10.
        game.run("tick 10");
        assertEquals(100f, ClientKiData.getCurrentKi());
        assertEquals(100f, ClientKiData.getMaxKi());
    }

    @Test
    void tierFourKeepsItsStackAndWaitsOutItsCooldownInSurvival() {
        Launcher game = new Launcher();
        game.run("use 4");
        String eaten = game.run("tick 32");
        assertTrue(eaten.contains("sound super-saiyan-feast-pwpi3z7m:ss4_transform_intro"));
        // Tier 4 is eaten without the count dropping from 16.
        assertEquals(16, game.player.method_5998(class_1268.MAIN_HAND).method_7947());
        assertEquals(Map.of("strength", 11, "speed", 7, "resistance", 5, "saturation", 0, "jump_boost", 6, "regeneration", 0,
                "health_boost", 2, "haste", 6, "glowing", 0, "fire_resistance", 0), amplifiers(game.player));
        game.run("tick 598");
        // use still answers PASS 598 ticks after eating and CONSUME one tick later, which fixes
        // when the cooldown ends.
        assertTrue(game.run("use 4").contains("PASS"));
        game.run("tick 1");
        assertTrue(game.run("use 4").contains("CONSUME"));
        // Setting the count to 1 and eating again leaves 1, and use still passes, so the cooldown
        // applies whatever the count.
        game.player.method_5998(class_1268.MAIN_HAND).method_7939(1);
        game.run("tick 32");
        assertEquals(1, game.player.method_5998(class_1268.MAIN_HAND).method_7947());
        assertTrue(game.run("use 4").contains("PASS"), "a stack of one waits out its cooldown too");
    }

    @Test
    void eachTierHasItsTooltip() {
        Launcher game = new Launcher();
        // Tier 1's tooltip in full: each line gives its text and its style in brackets, and the
        // last names the recipe that makes tier 2.
        assertEquals("tooltip: Unleash your inner Super Saiyan! [gold]\ntooltip: Duration: 2 minutes [gray]\n"
                + "tooltip: Combine 2 in a crafting table for SSJ2! [yellow]\n", game.run("tooltip 1"));
        // Tiers 2 and 3 are checked only by their opening lines; tiers 3 and 4 last 1.5 minutes
        // rather than 2.
        assertTrue(game.run("tooltip 2").startsWith("tooltip: ASCEND BEYOND YOUR LIMITS! [aqua bold]\ntooltip: Duration: 2 minutes"));
        assertTrue(game.run("tooltip 3").startsWith("tooltip: A LEGENDARY POWER SURGES! [gold bold]\ntooltip: Duration: 1.5 minutes"));
        assertEquals("tooltip: THE PRIMAL SAIYAN AWAKENS! [dark_red bold]\ntooltip: Duration: 1.5 minutes [gray]\n"
                + "tooltip: 10x the power of Super Saiyan! [dark_purple]\n", game.run("tooltip 4"));
    }
}
