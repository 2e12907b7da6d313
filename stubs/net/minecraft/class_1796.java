package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's ItemCooldownManager: per-item cooldowns counting down each tick; an empty stack counts as air (null). */
public class class_1796 {
    private final Map<class_1792, Integer> ticksLeft = new HashMap<>();

    public boolean method_7904(class_1799 stack) {
        return ticksLeft.containsKey(group(stack));
    }

    public void method_62835(class_1799 stack, int ticks) {
        ticksLeft.put(group(stack), ticks);
    }

    private static class_1792 group(class_1799 stack) {
        return stack.method_7947() > 0 ? stack.item : null;
    }

    void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
