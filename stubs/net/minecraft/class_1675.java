package net.minecraft;

import java.util.function.Predicate;

/** Stand-in for Minecraft's ProjectileUtil. There are no blocks, so only entities are hit. */
public final class class_1675 {
    private static final double MARGIN = 0.3;

    /**
     * The first other entity of the world accepted by the predicate whose box (grown by the
     * margin) the entity's move this tick crosses, else a miss at the move's end.
     */
    public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
        class_243 from = new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321());
        class_243 move = entity.method_18798();
        class_1297 nearest = null;
        double nearestTime = Double.MAX_VALUE;
        for (class_1297 other : entity.method_37908().entities) {
            if (other == entity || !predicate.test(other)) {
                continue;
            }
            double half = other.type.dimensions.width() / 2 + MARGIN;
            double[] min = {other.method_23317() - half, other.method_23318() - MARGIN, other.method_23321() - half};
            double[] max = {other.method_23317() + half, other.method_23318() + other.type.dimensions.height() + MARGIN, other.method_23321() + half};
            double time = crossing(from, move, min, max);
            if (time >= 0 && time < nearestTime) {
                nearest = other;
                nearestTime = time;
            }
        }
        if (nearest == null) {
            return new class_239(class_239.class_240.field_1333, from.method_1019(move));
        }
        return new class_3966(nearest, from.method_1019(move.method_1021(nearestTime)));
    }

    /** The fraction of the move at which the segment enters the box, or -1 if it never does. */
    private static double crossing(class_243 from, class_243 move, double[] min, double[] max) {
        double[] start = {from.field_1352, from.field_1351, from.field_1350};
        double[] delta = {move.field_1352, move.field_1351, move.field_1350};
        double enter = 0;
        double leave = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return -1;
                }
                continue;
            }
            double a = (min[axis] - start[axis]) / delta[axis];
            double b = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(a, b));
            leave = Math.min(leave, Math.max(a, b));
            if (enter > leave) {
                return -1;
            }
        }
        return enter;
    }
}
