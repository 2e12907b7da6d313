/*
 * After a launcher has filled the registries and key list, walks every registered key, item,
 * entity and sound. For each it checks the language entries and loads the item models, their
 * layer0 textures and the sound files from the classpath. It then checks that the tier 2 recipe
 * takes two tier 1 feasts.
 */
package alvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7923;
import standin.Launcher;

/** Every key, item, entity and sound the code names has its resources. */
class ResourcesTest {
    private static final String MOD = SuperSaiyanFeast.MOD_ID;
    private static final String ASSETS = "assets/" + MOD + "/";

    /**
     * Fails with the name as message when the resource is missing; callers must close the stream
     * they get.
     */
    private static InputStream resource(String name) {
        InputStream in = ResourcesTest.class.getClassLoader().getResourceAsStream(name);
        assertNotNull(in, name);
        return in;
    }

    private static JsonObject json(String name) throws IOException {
        try (InputStream in = resource(name)) {
            // Reads as UTF-8 and closes the stream; getAsJsonObject throws unless the top level is
            // an object.
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void everyIdTheCodeNamesHasItsResources() throws IOException {
        // Built only for its side effect: loading the mod fills CONTROLS and the registries read
        // below.
        new Launcher();
        JsonObject lang = json(ASSETS + "lang/en_us.json");
        for (class_304 key : KeyBindingHelper.CONTROLS) {
            assertTrue(lang.has(key.translationKey), key.translationKey);
            assertTrue(lang.has(key.category), key.category);
        }
        for (class_2960 id : class_7923.field_41178.entries.keySet()) {
            assertTrue(lang.has("item." + MOD + "." + id.path()), id.toString());
            // The item definition's model.model must point at MOD:item/<path>.
            String model = json(ASSETS + "items/" + id.path() + ".json").getAsJsonObject("model").get("model").getAsString();
            assertEquals(MOD + ":item/" + id.path(), model);
            String texture = json(ASSETS + "models/item/" + id.path() + ".json").getAsJsonObject("textures").get("layer0").getAsString();
            // Strips the namespace and colon by length, so a texture such as MOD:item/x loads
            // textures/item/x.png.
            resource(ASSETS + "textures/" + texture.substring(MOD.length() + 1) + ".png").close();
        }
        for (class_2960 id : class_7923.field_41177.entries.keySet()) {
            assertTrue(lang.has("entity." + MOD + "." + id.path()), id.toString());
        }
        JsonObject sounds = json(ASSETS + "sounds.json");
        for (class_2960 id : class_7923.field_41172.entries.keySet()) {
            for (JsonElement file : sounds.getAsJsonObject(id.path()).getAsJsonArray("sounds")) {
                // Each sound entry drops its namespace prefix by length and must exist as an .ogg
                // file.
                resource(ASSETS + "sounds/" + file.getAsString().substring(MOD.length() + 1) + ".ogg").close();
            }
        }
        JsonObject recipe = json("data/" + MOD + "/recipe/super_saiyan_2_feast.json");
        // Compared as JSON text, so the order and exact spelling of the ingredients count.
        assertEquals("[\"" + MOD + ":alvilia\",\"" + MOD + ":alvilia\"]", recipe.get("ingredients").toString());
        assertEquals(MOD + ":super_saiyan_2_feast", recipe.getAsJsonObject("result").get("id").getAsString());
    }
}
