package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import alvilia.ClientKiData;
import alvilia.ClientTransformationData;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1935;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_4048;
import net.minecraft.class_4185;
import net.minecraft.class_5321;
import net.minecraft.class_5498;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_7706;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in game's host, in the game's place: loads the mod through its fabric.mod.json (mixin
 * config, then the main and client entrypoints, once per process), then runs one server with one
 * world and one client, where one player joins, and takes typed commands.
 */
public class Launcher {
    /** The Food &amp; Drinks tab's entries, built once the mod is loaded. */
    public static final List<class_1935> FOOD_AND_DRINKS = new ArrayList<>();
    public static final class_1299<class_1309> TARGET = new class_1299<>(class_1309::new, class_4048.method_18385(0.6f, 1.8f),
            class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("standin", "target")));
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server);
    public final class_310 client;
    public final class_3222 player = new class_3222(world, "Player");

    public static void main(String[] args) throws IOException {
        Launcher game = new Launcher();
        System.out.println("Stand-in game started; Player joined. Commands: tick N, status, use TIER, gamemode MODE, tooltip TIER,"
                + " press KEY, release KEY, click TEXT, render, look YAW PITCH, perspective first|third, spawn X Y Z, reload, leave, join, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.print(game.run(line));
            System.out.flush();
        }
    }

    /** Starts a fresh game: a new server, world, client and player, no key held; the previous game's client leaves. */
    public Launcher() {
        loadMod();
        class_310 previous = class_310.method_1551();
        if (previous != null && previous.connection != null) {
            ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(new class_634(), previous));
        }
        KeyBindingHelper.CONTROLS.forEach(key -> key.setPressed(false));
        client = new class_310();
        player.method_5814(0, 64, 0);
        join();
        Shown.clear();
    }

    private static synchronized void loadMod() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            JsonObject mod = readJson("fabric.mod.json");
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.weave(config.getAsString());
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
        // The game fires this event whenever it rebuilds the tab's contents; here it fires once
        // per process, after the entrypoints, so anything registered later never reaches the tab.
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).listeners.forEach(l -> l.modifyEntries(entries));
        FOOD_AND_DRINKS.addAll(entries.items);
    }

    static InputStream resource(String name) throws IOException {
        InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " is not on the class path");
        }
        return in;
    }

    static JsonObject readJson(String name) throws IOException {
        try (InputStream in = resource(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs one command and returns what it printed and what the game showed meanwhile. */
    public String run(String line) {
        Shown.clear();
        client.particleManager.particles.clear();
        String[] args = line.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        try {
            switch (args[0]) {
                case "tick" -> tick(Integer.parseInt(args[1]));
                case "status" -> status(out);
                case "leave" -> leave();
                case "join" -> join();
                case "use" -> {
                    class_1792 item = feast(Integer.parseInt(args[1]));
                    player.setStackInHand(class_1268.MAIN_HAND, new class_1799(item, 16));
                    out.add("use " + item + ": " + item.method_7836(world, player, class_1268.MAIN_HAND));
                }
                case "gamemode" -> player.setGameMode(args[1]);
                case "tooltip" -> {
                    class_1792 item = feast(Integer.parseInt(args[1]));
                    item.method_67187(new class_1799(item, 1), new class_1792.class_9635(), new class_10712(),
                            text -> out.add("tooltip: " + text.getString() + " [" + text.getStyle().formattings() + "]"), new class_1836());
                }
                case "press", "release" -> key(args[1]).setPressed(args[0].equals("press"));
                case "click" -> click(line.trim().substring(5).trim(), out);
                case "render" -> render(out);
                case "look" -> {
                    player.yaw = Float.parseFloat(args[1]);
                    player.pitch = Float.parseFloat(args[2]);
                }
                case "perspective" -> client.field_1690.perspective = args[1].equals("first") ? class_5498.FIRST_PERSON : class_5498.THIRD_PERSON_BACK;
                case "spawn" -> {
                    class_1309 target = TARGET.create(world);
                    target.method_5814(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
                    world.method_8649(target);
                }
                case "reload" -> reload(out);
                case "" -> { }
                default -> out.add("unknown command: " + args[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.add("bad command: " + line.trim() + " (" + e.getMessage() + ")");
        }
        // The client player copies the server player's state directly instead of getting it
        // through packets, and it does so after every command as well as on ticks.
        if (client.field_1724 != null) {
            client.field_1724.sync(player);
        }
        out.addAll(Shown.LINES);
        Map<String, int[]> particles = new TreeMap<>();
        Shown.SPAWNED_PARTICLES.forEach((kind, count) -> particles.computeIfAbsent(kind, k -> new int[2])[0] += count);
        for (class_703 particle : client.particleManager.particles) {
            particles.computeIfAbsent(particle.parameters().toString(), k -> new int[2])[1]++;
        }
        particles.forEach((kind, counts) -> out.add("particle " + kind + ": " + counts[0] + " spawned, " + counts[1] + " shown"));
        StringBuilder text = new StringBuilder();
        out.forEach(l -> text.append(l).append('\n'));
        return text.toString();
    }

    /** Each game tick: the server (its world and players, then END_SERVER_TICK), then the client. */
    private void tick(int ticks) {
        // The game runs server and client on their own threads at their own rates; here every
        // server tick is followed by exactly one client tick on the same thread, with the client
        // player synced in between.
        for (int i = 0; i < ticks; i++) {
            world.tick();
            ServerTickEvents.END_SERVER_TICK.listeners.forEach(l -> l.onEndTick(server));
            if (client.field_1724 != null) {
                client.field_1724.sync(player);
            }
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
            if (client.currentScreen != null) {
                client.currentScreen.method_25393();
            }
        }
    }

    private void status(List<String> out) {
        out.add(String.format("%s (%s) at %.1f %.1f %.1f, health %.1f", player, player.gameMode,
                player.method_23317(), player.method_23318(), player.method_23321(), player.health));
        out.add("effects: " + player.effects.values());
        out.add("flight: allowFlying=" + player.method_31549().field_7478 + ", flying=" + player.method_31549().field_7479);
        out.add("hand: " + player.method_5998(class_1268.MAIN_HAND));
        out.add(String.format("client KI: %.1f/%.1f, unlocked tiers: %s", ClientKiData.getCurrentKi(), ClientKiData.getMaxKi(),
                ClientTransformationData.getUnlockedTransformations()));
    }

    /** The player leaves: the server no longer has it and the client's connection closes. */
    private void leave() {
        if (client.connection == null) {
            return;
        }
        server.method_3760().players.remove(player);
        world.entities.remove(player);
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(new class_634(), client));
        client.connection = null;
        client.field_1724 = null;
        client.field_1687 = null;
        client.currentScreen = null;
    }

    private void join() {
        if (client.connection != null) {
            return;
        }
        server.method_3760().players.add(player);
        world.entities.add(player);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, player.name);
        client.field_1724.sync(player);
        client.connection = player;
        ServerPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(new class_3244(player), PacketSender.NONE, server));
    }

    private static class_1792 feast(int tier) {
        String path = tier == 1 ? "alvilia" : "super_saiyan_" + tier + "_feast";
        class_1792 item = class_7923.field_41178.entries.get(class_2960.method_60655("super-saiyan-feast-pwpi3z7m", path));
        if (item == null) {
            throw new IllegalArgumentException("no feast of tier " + tier);
        }
        return item;
    }

    /** A printable key's GLFW code is its upper-case character. */
    private static class_304 key(String key) {
        int code = Character.toUpperCase(key.charAt(0));
        return KeyBindingHelper.CONTROLS.stream().filter(b -> b.code == code).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key binding on " + key));
    }

    private void click(String label, List<String> out) {
        if (client.currentScreen == null) {
            out.add("no screen is open");
            return;
        }
        client.currentScreen.children.stream().filter(b -> b.message.getString().contains(label)).findFirst()
                .ifPresentOrElse(class_4185::press, () -> out.add("no button " + label));
    }

    private void render(List<String> out) {
        class_332 context = new class_332();
        // The HUD is drawn before the open screen, as in the game, but only when this command
        // asks, not every frame.
        HudRenderCallback.EVENT.listeners.forEach(l -> l.onHudRender(context, new class_9779()));
        if (client.currentScreen != null) {
            client.currentScreen.method_25394(context, 0, 0, 0f);
        }
        context.calls.forEach(call -> out.add("draw " + call));
    }

    /** Saves each entity of the world (not the players) and loads it back into a new entity of its type. */
    private void reload(List<String> out) {
        // The game saves entities when their chunk unloads and builds them again on load; here
        // each one goes through NBT at once and the copy takes the old one's slot in the list.
        List<class_1297> entities = world.entities;
        int count = 0;
        for (int i = 0; i < entities.size(); i++) {
            class_1297 entity = entities.get(i);
            if (!(entity instanceof class_1657)) {
                class_2487 nbt = new class_2487();
                entity.save(nbt);
                class_1297 copy = entity.type.create(world);
                copy.load(nbt);
                entities.set(i, copy);
                count++;
            }
        }
        out.add("reloaded " + count + " entities");
    }
}
