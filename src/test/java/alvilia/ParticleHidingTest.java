/*
 * Reads the launcher's per-kind spawned and shown counts. In first person with the form active,
 * aura particles created within 6 blocks of the player must not be kept; in third person every
 * spawned particle shows. Dust stays when the form's effect is gone, and charging particles still
 * show.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1294;
import net.minecraft.class_2398;
import net.minecraft.class_703;
import standin.Launcher;

/** Aura particles near the player are hidden in first person. */
class ParticleHidingTest {
    /** The spawned and shown counts the launcher printed for a particle kind. */
    static int[] counts(String output, String kind) {
        Matcher m = Pattern.compile("particle " + kind + ": (\\d+) spawned, (\\d+) shown").matcher(output);
        // Gives zeros when the kind was not printed, so a missing kind fails a count check rather
        // than throwing.
        return m.find() ? new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : new int[2];
    }

    @Test
    void auraParticlesNearThePlayerAreHiddenInFirstPerson() {
        Launcher game = ServerTickTest.eaten(1);
        String firstPerson = game.run("tick 1");
        assertEquals(30, counts(firstPerson, "dust")[0]);
        for (class_703 particle : game.client.particleManager.particles) {
            double dx = particle.x(), dy = particle.y() - 64, dz = particle.z();
            // Compares squared distance with 36, six blocks squared, to avoid a square root.
            assertTrue(dx * dx + dy * dy + dz * dz > 36, "a particle created within 6 blocks");
        }
        game.run("perspective third");
        String thirdPerson = game.run("tick 1");
        for (String kind : new String[] {"dust", "end_rod", "flame"}) {
            int[] counts = counts(thirdPerson, kind);
            assertTrue(counts[0] > 0);
            // In third person, spawned equals shown for each kind.
            assertEquals(counts[0], counts[1], kind);
        }
    }

    @Test
    void particlesStayFarAwayOrWithoutTheFullForm() {
        Launcher game = ServerTickTest.eaten(1);
        game.run("tick 1");
        game.client.particleManager.particles.clear();
        game.world.method_65096(class_2398.field_11240, 0, 64, 7, 3, 0, 0, 0, 0);
        game.world.method_65096(class_2398.field_11240, 0, 64, 5, 4, 0, 0, 0, 0);
        // After clearing, spawns at z 7 and z 5, one outside and one inside the 6-block radius,
        // must leave 3 particles.
        assertEquals(3, game.client.particleManager.particles.size());

        game.player.effects.remove(class_1294.field_5912);
        game.run("tick 1");
        // Once the effect is removed, one tick passes before the counted one, and then all dust
        // shows.
        int[] counts = counts(game.run("tick 1"), "dust");
        assertEquals(counts[0], counts[1]);
    }

    @Test
    void chargeParticlesShowWhileChargingInFirstPerson() {
        Launcher game = ServerTickTest.eaten(1);
        game.run("press x");
        String charging = game.run("tick 40");
        for (String kind : new String[] {"end_rod", "electric_spark", "soul_fire_flame", "dragon_breath"}) {
            assertTrue(counts(charging, kind)[1] > 0, kind);
        }
        // None of the dust is shown while charging.
        assertEquals(0, counts(charging, "dust")[1]);
    }
}
