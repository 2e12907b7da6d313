/*
 * Fires the kamehameha by holding x for a set number of ticks. It checks the KI cost, the beam's
 * damage to a spawned target and its removal, and the refusals without an aura or without KI. It
 * also checks that the beam's saved fields survive a reload and that it expires without hurting
 * its owner.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import alvilia.entity.KamehamehaEntity;
import net.minecraft.class_2487;
import standin.Launcher;

/** Charging, firing and flying the kamehameha. */
class KamehamehaTest {
    /**
     * Holds x for heldTicks, releases it, and returns the output of the tick after the release,
     * the tick on which the beam spawns.
     */
    static String fire(Launcher game, int heldTicks) {
        game.run("press x");
        game.run("tick " + heldTicks);
        game.run("release x");
        return game.run("tick 1");
    }

    /**
     * Gives the first beam among the world's entities, or null once none is left.
     */
    static KamehamehaEntity beam(Launcher game) {
        return game.world.entities.stream().filter(KamehamehaEntity.class::isInstance).map(KamehamehaEntity.class::cast).findFirst().orElse(null);
    }

    @Test
    void aChargedBeamHitsTheTargetAhead() {
        Launcher game = ServerTickTest.eaten(1);
        game.run("look 90 0");
        // Yaw 90 faces negative x, so a target at x -10 lies straight ahead of a player at the
        // origin.
        game.run("spawn -10 64 0");
        assertTrue(fire(game, 21).contains("spawned kamehameha"));
        // 20 to start, then 0.5 for each of the server's 21 charge ticks.
        assertEquals(69.5f, ClientKiData.getCurrentKi());
        String flight = game.run("tick 10");
        // Power 1 + 21 / 20 = 2.05, so 5 + 3 * 2.05 + 2 * 1.
        assertTrue(flight.contains("target took 13.15 magic damage, health 6.85"), flight);
        assertTrue(flight.contains("removed kamehameha"));
        assertEquals(null, beam(game));
    }

    @Test
    void chargingNeedsAnAuraAndKi() {
        Launcher plain = new Launcher();
        // A player with no form gets neither a beam nor any KI message.
        String nothing = fire(plain, 5);
        assertFalse(nothing.contains("spawned kamehameha"));
        assertFalse(nothing.contains("KI"));

        Launcher game = ServerTickTest.eaten(1);
        game.run("press x");
        // After the 20 to start, 0.5 a tick spends the remaining 80 in 160 ticks, inside the 170;
        // releasing after that fires nothing.
        assertTrue(game.run("tick 170").contains("action bar: §cKI exhausted!"));
        game.run("release x");
        assertFalse(game.run("tick 1").contains("spawned kamehameha"));
        game.run("press x");
        // With no KI left, a new press fails on its first tick.
        assertTrue(game.run("tick 1").contains("action bar: §cNot enough KI!"));
    }

    @Test
    void anUnhitBeamSparesItsOwnerAndExpiresAfterOneHundredTicksAcrossAReload() {
        Launcher game = ServerTickTest.eaten(1);
        fire(game, 21);
        game.run("tick 50");
        assertTrue(game.run("reload").contains("reloaded 1 entities"));
        class_2487 nbt = new class_2487();
        beam(game).save(nbt);
        // Power, Tier and TicksAlive come back from the reload, so the 50 ticks already flown
        // still count towards the 100.
        assertEquals(2.05f, nbt.method_10583("Power").orElseThrow());
        assertEquals(1, nbt.method_10550("Tier").orElseThrow());
        assertEquals(50, nbt.method_10550("TicksAlive").orElseThrow());
        game.run("tick 50");
        assertTrue(game.run("tick 1").contains("removed kamehameha"));
        // The owner's health is still 20, so the beam never hit its owner.
        assertEquals(20f, game.player.health);
    }
}
