package net.minecraft;

/** Stand-in for Minecraft's ItemStack: an item and a count. */
public class class_1799 {
    public final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Gives zero or negative counts as stored; Minecraft's empty stack gives 0.
     */
    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return count <= 0 ? "empty" : count + " " + item;
    }
}
