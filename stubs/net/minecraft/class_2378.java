package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's Registry: keeps what is registered, by id. */
public class class_2378<T> {
    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <T> T method_10230(class_2378<? super T> registry, class_2960 id, T entry) {
        // Overwrites a repeated id, whereas the game's registry refuses duplicates.
        registry.entries.put(id, entry);
        return entry;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.value(), entry);
    }
}
