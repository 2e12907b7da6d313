/*
 * Drives a launcher through key presses and ticks to check that the ' key turns the aura's dust
 * particles off and on, and that holding ; raises the server's KI after a kamehameha press has
 * spent some.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** The ' and ; keys switch the aura's particles and boost on the server. */
class AuraKeysTest {
    @Test
    void auraKeysSwitchParticlesAndBoost() {
        Launcher game = ServerTickTest.eaten(1);
        UUID id = game.player.method_5667();
        game.run("press '");
        game.run("tick 1");
        game.run("release '");
        game.run("tick 1");
        // The first press and release of ' turns the aura off, so the next five ticks spawn no
        // dust; a second press brings it back.
        assertFalse(game.run("tick 5").contains("particle dust"));
        game.run("press '");
        game.run("tick 1");
        assertTrue(game.run("tick 5").contains("particle dust"));

        game.run("press x");
        game.run("tick 1");
        game.run("release x");
        game.run("tick 1");
        assertEquals(79.5f, SuperSaiyanFeast.getPlayerKi(id));
        game.run("press ;");
        game.run("tick 1");
        game.run("tick 5");
        // Six ticks with ; held add 10 KI, while the release tick and the five after it add only 2
        // more.
        assertEquals(89.5f, SuperSaiyanFeast.getPlayerKi(id));
        game.run("release ;");
        game.run("tick 1");
        game.run("tick 5");
        assertEquals(91.5f, SuperSaiyanFeast.getPlayerKi(id));
    }
}
