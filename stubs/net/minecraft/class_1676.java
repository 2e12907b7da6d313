package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's ProjectileEntity: an owner, launching, hit acceptance. Its own tick moves nothing. */
public abstract class class_1676 extends class_1297 {
    private class_1297 owner;
    private UUID ownerUuid;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    /** After a reload the owner is found again by its id. */
    public class_1297 method_24921() {
        if (owner == null && ownerUuid != null) {
            owner = method_37908().entities.stream().filter(e -> e.method_5667().equals(ownerUuid)).findFirst().orElse(null);
        }
        return owner;
    }

    /** Velocity along the look given by pitch and yaw, times speed, plus the shooter's motion (no spread). */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(yaw);
        class_243 direction = new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p + Math.toRadians(roll)), Math.cos(w) * Math.cos(p));
        setVelocity(direction.method_1029().method_1021(speed).method_1019(shooter.method_18798()));
    }

    protected void method_7488(class_239 hitResult) {
    }

    protected boolean method_26958(class_1297 entity) {
        return entity instanceof class_1309 && !entity.removed && !entity.method_7325();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) {
            nbt.put("Owner", ownerUuid);
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        ownerUuid = nbt.get("Owner", UUID.class).orElse(null);
    }
}
