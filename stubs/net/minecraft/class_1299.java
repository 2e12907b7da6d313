package net.minecraft;

/** Stand-in for Minecraft's EntityType: its factory, size and registry key. */
public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    public final class_4048 dimensions;
    public final class_5321<class_1299<?>> key;

    public class_1299(class_4049<T> factory, class_4048 dimensions, class_5321<class_1299<?>> key) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.key = java.util.Objects.requireNonNull(key, "Entity id not set");
    }

    /**
     * Skips Minecraft's feature check, which gives null for a disabled type.
     */
    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    @Override
    public String toString() {
        return key.value().path();
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
