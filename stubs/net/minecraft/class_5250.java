package net.minecraft;

import java.util.function.UnaryOperator;

/** Stand-in for Minecraft's MutableText. */
public class class_5250 extends class_2561 {
    class_5250(String text) {
        super(text);
    }

    /**
     * The game sets colour or flags on the style; this only appends the formatting as text.
     */
    public class_5250 method_27692(class_124 formatting) {
        style = style.with(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
