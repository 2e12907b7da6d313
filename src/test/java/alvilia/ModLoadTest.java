/*
 * Builds a launcher and checks every registry the mod fills: four feast items in tier order, also
 * listed in FOOD_AND_DRINKS, four sounds, the kamehameha entity and its renderer, four key
 * bindings in one category, the payload types in each direction and one HUD listener. A second
 * test checks that rejoining restores the unlocked tiers.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import alvilia.item.SuperSaiyanFeastItem;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_5617;
import net.minecraft.class_6344;
import net.minecraft.class_7923;
import standin.Launcher;

/** The launcher loads the mod through fabric.mod.json, and a join syncs the unlocked tiers. */
class ModLoadTest {
    /**
     * Every id lives under SuperSaiyanFeast.MOD_ID.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(SuperSaiyanFeast.MOD_ID, path);
    }

    @Test
    void loadingTheModRegistersItsContent() {
        new Launcher();
        // The tier 1 item's path is alvilia, so the list is indexed by tier minus one.
        List<String> feasts = List.of("alvilia", "super_saiyan_2_feast", "super_saiyan_3_feast", "super_saiyan_4_feast");
        for (int tier = 1; tier <= 4; tier++) {
            class_1792 item = class_7923.field_41178.entries.get(id(feasts.get(tier - 1)));
            assertEquals(tier, assertInstanceOf(SuperSaiyanFeastItem.class, item).getTier());
            // FOOD_AND_DRINKS must hold each tier's item at index tier - 1, and no other entries.
            assertEquals(item, Launcher.FOOD_AND_DRINKS.get(tier - 1));
        }
        assertEquals(4, Launcher.FOOD_AND_DRINKS.size());
        for (String sound : List.of("super_saiyan_transform", "ss4_transform_intro", "ssj4_aura_explosive", "ssj4_explosion")) {
            assertEquals(id(sound), class_7923.field_41172.entries.get(id(sound)).id());
        }
        assertEquals(SuperSaiyanFeast.KAMEHAMEHA_ENTITY_TYPE, class_7923.field_41177.entries.get(id("kamehameha")));
        class_5617<?> renderer = EntityRendererRegistry.FACTORIES.get(SuperSaiyanFeast.KAMEHAMEHA_ENTITY_TYPE);
        assertInstanceOf(class_6344.class, renderer.create(new class_5617.class_5618()));

        // toMap would throw if two bindings shared a code; 39, 59, 66 and 88 are the GLFW codes of
        // ', ;, B and X.
        Map<Integer, String> keys = KeyBindingHelper.CONTROLS.stream().collect(Collectors.toMap(k -> k.code, k -> k.translationKey));
        assertEquals(Map.of(39, "key.super-saiyan-feast-pwpi3z7m.toggle_aura", 59, "key.super-saiyan-feast-pwpi3z7m.boost_aura",
                66, "key.super-saiyan-feast-pwpi3z7m.open_transformation_gui", 88, "key.super-saiyan-feast-pwpi3z7m.kamehameha"), keys);
        assertTrue(KeyBindingHelper.CONTROLS.stream().map(k -> k.category).allMatch("category.super-saiyan-feast-pwpi3z7m.controls"::equals));

        // Client-to-server carries the three control payloads and server-to-client the two syncs;
        // any extra registered type fails these sets.
        assertEquals(Set.of(AuraControlPayload.ID, TransformationSelectPayload.ID, KamehamehaPayload.ID), PayloadTypeRegistry.playC2S().codecs.keySet());
        assertEquals(Set.of(SyncKiPayload.ID, SyncUnlockedTransformationsPayload.ID), PayloadTypeRegistry.playS2C().codecs.keySet());
        // Exactly one HUD listener: the KI bar that KiHudTest draws.
        assertEquals(1, HudRenderCallback.EVENT.listeners.size());
    }

    @Test
    void aJoiningPlayerGetsItsUnlockedTiersBack() {
        Launcher game = new Launcher();
        game.run("use 2");
        game.run("tick 32");
        game.run("leave");
        assertEquals(Set.of(), ClientTransformationData.getUnlockedTransformations());
        game.run("join");
        // Leaving empties the client's tiers, so tier 2 can only have been sent again by the
        // server on join.
        assertEquals(Set.of(2), ClientTransformationData.getUnlockedTransformations());
    }
}
