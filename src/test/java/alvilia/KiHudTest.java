/*
 * Renders the HUD after spending KI and checks the bar's frame, fill and label. It also checks
 * that nothing is drawn without KI and that leaving clears the client's KI and tiers. Finally it
 * encodes both sync payloads to pin their wire order.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.class_9129;
import standin.Launcher;

/** The KI bar and the client's data. */
class KiHudTest {
    @Test
    void theBarFillsAsFarAsTheKiGoes() {
        Launcher game = ServerTickTest.eaten(1);
        game.run("press x");
        game.run("tick 1");
        String drawn = game.run("render");
        assertTrue(drawn.contains("draw text \"KI: 80/100\" at 12,11 #FFFFFF"));
        assertTrue(drawn.startsWith("draw fill 9,9 111,21 #FF000000\ndraw fill 10,10 110,20 #FF333333\n"
                + "draw fill 10,10 11,20 #FF00BFFF\n"));
        // The label reads 80 of 100, and 80 one-pixel columns between x 10 and 110 are filled,
        // each a separate fill; the filter skips the white text and the grey backing.
        assertEquals(80, drawn.lines().filter(l -> l.matches("draw fill \\d+,10 \\d+,20 #FF(?!FFFFFF|333333).*")).count());
    }

    @Test
    void nothingIsDrawnWithoutKiAndLeavingClearsTheClient() {
        Launcher game = new Launcher();
        assertEquals("", game.run("render"));
        game.run("use 1");
        // The 32 eating ticks plus ten, so the KI sync has reached the client.
        game.run("tick 42");
        assertTrue(ClientKiData.hasKi());
        game.run("leave");
        assertFalse(ClientKiData.hasKi());
        assertEquals(Set.of(), ClientTransformationData.getUnlockedTransformations());
        assertEquals("", game.run("render"));
    }

    @Test
    void syncPayloadsTravelInFieldOrder() {
        class_9129 buf = new class_9129();
        SyncKiPayload.CODEC.encode(buf, new SyncKiPayload(12.5f, 200f));
        assertEquals(12.5f, buf.readFloat());
        // The two floats are written in record order, first field then second.
        assertEquals(200f, buf.readFloat());

        SyncUnlockedTransformationsPayload.CODEC.encode(buf, new SyncUnlockedTransformationsPayload(new int[] {1, 300}));
        // The tier array goes as a count and then each value, all read back by method_10816; 300
        // reads back whole.
        assertEquals(2, buf.method_10816());
        assertEquals(1, buf.method_10816());
        assertEquals(300, buf.method_10816());
        SyncUnlockedTransformationsPayload.CODEC.encode(buf, new SyncUnlockedTransformationsPayload(new int[] {4, 2}));
        // Earlier reads emptied the buffer, so decode sees only this payload and returns 4 before
        // 2, in the order given.
        assertArrayEquals(new int[] {4, 2}, SyncUnlockedTransformationsPayload.CODEC.decode(buf).unlockedTiers());
    }
}
