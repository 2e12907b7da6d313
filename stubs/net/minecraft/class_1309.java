package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Shown;

/**
 * Stand-in for Minecraft's LivingEntity: health, status effects counting down, two hands and
 * item use (after method_6019 the use counts down, then the item's method_7861 result goes back
 * into the hand). Also the launcher's plain target.
 */
public class class_1309 extends class_1297 {
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public float health = 20;
    private final class_1799[] hands = {new class_1799(null, 0), new class_1799(null, 0)};
    private class_1268 activeHand;
    private int itemUseTimeLeft;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Always replaces the effect and returns true, whereas LivingEntity may refuse an effect and
     * merges it with one already held.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        activeHand = hand;
        itemUseTimeLeft = stack.item.method_7881(stack, this);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> --effect.duration <= 0);
        if (activeHand != null && --itemUseTimeLeft <= 0) {
            class_1268 hand = activeHand;
            activeHand = null;
            class_1799 stack = method_5998(hand);
            setStackInHand(hand, stack.item.method_7861(stack, method_37908(), this));
        }
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Takes the full amount off at once, without LivingEntity's armour, resistance or
        // hurt-cooldown reductions.
        health = Math.max(0, health - amount);
        Shown.add(this + " took " + amount + " " + source.name() + " damage, health " + health);
        if (health <= 0) {
            method_31472();
        }
        return true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        health = nbt.method_10583("Health").orElse(health);
    }
}
