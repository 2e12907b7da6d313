package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

/** Stand-in for Minecraft's Item: its settings and the base behaviour of the members the mod overrides. */
public class class_1792 implements class_1935 {
    public final class_5321<class_1792> key;
    public final int maxCount;
    public final class_4174 food;

    public class_1792(class_1793 settings) {
        this.key = Objects.requireNonNull(settings.key, "Item id not set");
        this.maxCount = settings.maxCount;
        this.food = settings.food;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** Eating a food item takes one from the stack unless the user is a creative player. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Only the count drops here, while the game's eating also restores hunger and saturation
        // and applies the food's effects.
        if (food != null && !(user instanceof class_1657 player && player.method_68878())) {
            stack.method_7939(stack.method_7947() - 1);
        }
        return stack;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return food != null ? 32 : 0;
    }

    public boolean method_7886(class_1799 stack) {
        return false;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
    }

    @Override
    public String toString() {
        return key.value().path();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;
        private class_4174 food;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }

    /** Stand-in for Item.TooltipContext (a tooltip parameter only). */
    public static class class_9635 {
    }
}
