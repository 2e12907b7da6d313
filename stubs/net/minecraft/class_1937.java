package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.Shown;

/** Stand-in for Minecraft's World: its entities (players too), random, sounds and particles. */
public class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    public final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        Shown.add("sound " + sound.id());
    }

    /**
     * Always adds the entity and returns true, even if it is already present, whereas the game's
     * server world refuses a second entity with the same UUID.
     */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        Shown.add(String.format("spawned %s at %.1f %.1f %.1f", entity, entity.method_23317(), entity.method_23318(), entity.method_23321()));
        return true;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public void method_8466(class_2394 parameters, boolean force, boolean canSpawnOnMinimal, double x, double y, double z,
                            double velocityX, double velocityY, double velocityZ) {
    }

    /** Ticks every entity once, then drops the removed ones. */
    public void tick() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.removed) {
                entity.method_5773();
            }
        }
        entities.removeIf(entity -> entity.removed);
    }
}
