/*
 * Opens the transformation chamber with the b key and checks its buttons, drawn text, single
 * background and gold particle fills. Clicking a tier then transforms the player, plays the sound
 * and starts a cooldown that a second click runs into. A player who has eaten nothing, a request
 * for a tier that was never eaten, and Cancel each leave things as they were.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import standin.Launcher;

/** The transformation chamber. */
class ChamberTest {
    /**
     * Presses and releases b one tick apart; callers read currentScreen right after, so the screen
     * must already be open by then.
     */
    static void openChamber(Launcher game) {
        game.run("press b");
        game.run("tick 1");
        game.run("release b");
    }

    @Test
    void theChamberTransformsIntoTheChosenTier() {
        Launcher game = ServerTickTest.eaten(1);
        game.run("use 2");
        // Eating finishes on the 32nd tick, and the screen then lists both the first and second
        // forms plus Cancel.
        game.run("tick 32");
        openChamber(game);
        assertEquals(List.of("Super Saiyan ⚡", "Super Saiyan 2 ⚡", "✕ Cancel"),
                game.client.currentScreen.children.stream().map(b -> b.message.getString()).toList());
        String drawn = game.run("render");
        for (String text : List.of("Super Saiyan Transformation Chamber", "Choose Your Power", "Transformation Restrictions",
                "Slowness II, Blindness, Poison (30s)")) {
            assertTrue(drawn.contains(text), text);
        }
        // The background colour ends exactly one drawn line, and that line comes before the first
        // gold line, so the particles are drawn over it.
        assertEquals(1, drawn.lines().filter(l -> l.endsWith("#C0101010")).count(), "one background");
        assertTrue(drawn.indexOf("#C0101010") < drawn.indexOf("FFD700\n"), "particles drawn over the background");
        assertEquals(40, drawn.lines().filter(l -> l.startsWith("draw fill") && l.endsWith("FFD700")).count(), "background particles");

        game.run("tick 5");
        String chosen = game.run("click Super Saiyan 2");
        assertNull(game.client.currentScreen);
        assertTrue(chosen.contains("sound super-saiyan-feast-pwpi3z7m:super_saiyan_transform"));
        // 2400 ticks is two minutes at 20 ticks a second, the duration the tier 2 tooltip gives.
        assertEquals(2400, game.player.effects.values().stream().filter(e -> e.effect.value().name().equals("strength")).findFirst().orElseThrow().duration);
        assertEquals(3, FeastTest.amplifiers(game.player).get("strength"));

        openChamber(game);
        String again = game.run("click Super Saiyan 2");
        // A second click inside the cooldown only sends the chat message; no sound plays.
        assertTrue(again.contains("chat: §cThis transformation is on cooldown! 60 seconds remaining."));
        assertFalse(again.contains("sound"));
    }

    @Test
    void selectionsThatDoNotTransform() {
        Launcher game = new Launcher();
        openChamber(game);
        // A player who has eaten nothing gets no screen from b.
        assertNull(game.client.currentScreen);

        game.run("use 1");
        game.run("tick 32");
        // Goes straight to the server's handler; tier 3 was never eaten, so strength keeps tier
        // 1's amplifier 2 and max KI stays 100.
        ClientPlayNetworking.send(new TransformationSelectPayload(3));
        assertEquals(2, FeastTest.amplifiers(game.player).get("strength"));
        assertEquals(100f, SuperSaiyanFeast.getPlayerMaxKi(game.player.method_5667()));

        openChamber(game);
        String cancelled = game.run("click Cancel");
        assertNull(game.client.currentScreen);
        // Cancel closes the screen and the launcher prints nothing at all.
        assertEquals("", cancelled);
    }
}
