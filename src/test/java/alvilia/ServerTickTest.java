/*
 * Runs eaten players through long tick spans. It checks when the form ends and what the end does
 * to field_7478, flying, max KI and effects. It also covers the one-time penalty after a chamber
 * transformation, boost regeneration up to the maximum, the tier 4 burst's length and that leaving
 * drops the aura. eaten is shared by the other test classes.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import standin.Launcher;

/** The server tick's flight, aura, KI and SSJ4 burst countdowns. */
class ServerTickTest {
    /**
     * use plus 32 ticks finishes eating, so the returned launcher has the tier's form active.
     */
    static Launcher eaten(int tier) {
        Launcher game = new Launcher();
        game.run("use " + tier);
        game.run("tick 32");
        return game;
    }

    @Test
    void theFormEndsWithTheFeast() {
        Launcher game = eaten(1);
        // 32 + 2398 ticks still shows the aura; the 2431st tick ends the form, zeroing max KI and
        // removing class_1294.field_5909.
        assertTrue(game.run("tick 2398").contains("particle dust"));
        assertTrue(game.player.method_31549().field_7478);
        String last = game.run("tick 1");
        assertTrue(last.contains("abilities: allowFlying=false, flying=false"));
        assertEquals(0f, SuperSaiyanFeast.getPlayerMaxKi(game.player.method_5667()));
        assertFalse(game.player.method_6059(class_1294.field_5909));
        assertFalse(game.run("tick 20").contains("particle dust"));

        Launcher creative = new Launcher();
        creative.run("gamemode creative");
        creative.run("use 1");
        creative.run("tick 2431");
        assertTrue(creative.player.method_31549().field_7478);
        // In creative, field_7478 is still true after the same 2431 ticks while field_7479 is
        // false.
        assertFalse(creative.player.method_31549().field_7479);
    }

    @Test
    void aChamberTransformationEndsWithThePenaltyOnce() {
        Launcher game = eaten(1);
        game.run("press b");
        game.run("tick 1");
        game.run("release b");
        game.run("click Super Saiyan");
        // The chamber form lasts 2400 ticks, after which the penalty applies.
        game.run("tick 2400");
        // Amplifiers count from zero: slowness 1 is Slowness II and each lasts 600 ticks, the 30
        // seconds the chamber's text names.
        Map<String, Integer> penalty = Map.of("slowness", 1, "blindness", 0, "poison", 0, "hunger", 2);
        penalty.forEach((name, amplifier) -> {
            class_1293 effect = game.player.effects.values().stream().filter(e -> e.effect.value().name().equals(name)).findFirst().orElseThrow();
            assertEquals(amplifier, effect.amplifier);
            assertEquals(600, effect.duration);
        });
        game.run("tick 600");
        game.run("use 1");
        game.run("tick 2432");
        // After the penalty runs out, a form from eating alone ends with no class_1294.field_5909,
        // so the penalty is applied only once, after the chamber.
        assertFalse(game.player.method_6059(class_1294.field_5909));
    }

    @Test
    void boostRegeneratesTwoKiATickUpToTheMaximum() {
        Launcher game = eaten(1);
        game.run("press x");
        game.run("tick 1");
        game.run("release x");
        game.run("tick 1");
        assertEquals(79.5f, ClientKiData.getCurrentKi());
        game.run("press ;");
        game.run("tick 1");
        // KI reaches the client when the aura's ticks left are a multiple of 10: 2390 is 6 ticks on.
        game.run("tick 6");
        assertEquals(91.5f, ClientKiData.getCurrentKi());
        game.run("tick 10");
        // Ten more ticks reach the next sync, and regeneration stops at the maximum of 100.
        assertEquals(100f, ClientKiData.getCurrentKi());
    }

    @Test
    void theSsj4BurstLastsOneHundredTicks() {
        Launcher game = eaten(4);
        String burst = game.run("tick 98");
        // split with -1 keeps trailing empty pieces, so pieces minus one counts the 9 explosion
        // sounds in 98 ticks.
        assertEquals(9, burst.split("sound super-saiyan-feast-pwpi3z7m:ssj4_explosion", -1).length - 1);
        assertTrue(burst.contains("particle explosion"));
        // The next 20 ticks bring neither sound nor explosion, so the burst is over.
        String after = game.run("tick 20");
        assertFalse(after.contains("ssj4_explosion"));
        assertFalse(after.contains("particle explosion"));
    }

    @Test
    void aPlayerWhoLeavesLosesItsAura() {
        Launcher game = eaten(1);
        game.run("leave");
        game.run("tick 1");
        game.run("join");
        assertFalse(game.run("tick 20").contains("particle dust"));
        // Rejoining restores neither the aura nor the client's KI, unlike the unlocked tiers in
        // ModLoadTest.
        assertFalse(ClientKiData.hasKi());
    }
}
