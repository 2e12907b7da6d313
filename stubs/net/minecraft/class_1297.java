package net.minecraft;

import java.util.UUID;

import standin.Shown;

/**
 * Stand-in for Minecraft's Entity: id, world, position, motion and look; its NBT save and load
 * call the subclass's custom data members as the game does.
 */
public abstract class class_1297 {
    public final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private class_243 velocity = new class_243(0, 0, 0);
    public float yaw;
    public float pitch;
    public boolean noGravity;
    public boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693(new class_2945.class_9222());
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);

    /**
     * Does nothing here, unlike Entity's tick, which runs the base tick (fire, portals, fluids and
     * the like).
     */
    public void method_5773() {
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    protected double eyeHeight() {
        return type.dimensions.height() * 0.85;
    }

    public double method_23320() {
        return y + eyeHeight();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    /** The look direction: yaw 0 faces +z, pitch 90 faces down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current pitch and yaw are used, whereas Entity interpolates
        // them between ticks.
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public float method_36455() {
        return pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public boolean method_7325() {
        return false;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void setVelocity(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_31472() {
        removed = true;
        Shown.add("removed " + this);
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    /** Saves the entity as a chunk does: id, position, motion, then the subclass's own data. */
    public void save(class_2487 nbt) {
        nbt.put("UUID", uuid);
        nbt.put("Pos", new class_243(x, y, z));
        nbt.put("Motion", velocity);
        method_5652(nbt);
    }

    public void load(class_2487 nbt) {
        uuid = nbt.get("UUID", UUID.class).orElse(uuid);
        class_243 pos = nbt.get("Pos", class_243.class).orElseThrow();
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        velocity = nbt.get("Motion", class_243.class).orElse(velocity);
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
