package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Minecraft's NbtCompound: named values; a missing or other-typed key reads as empty. */
public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public Optional<Float> method_10583(String key) {
        return get(key, Float.class);
    }

    public Optional<Integer> method_10550(String key) {
        return get(key, Integer.class);
    }

    /** For the stand-in's own entity data (position, motion, owner). */
    public void put(String key, Object value) {
        values.put(key, value);
    }

    public <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }
}
