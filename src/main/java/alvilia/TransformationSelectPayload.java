/*
 * Carries the single int tier the player picked, under the transformation_select channel id. The
 * codec reads and writes only that int, and the type method returns the id used to match this
 * payload to its receiver.
 */
package alvilia;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Network payload for selecting a transformation
 */
public record TransformationSelectPayload(int tier) implements class_8710 {
    
    public static final class_8710.class_9154<TransformationSelectPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("super-saiyan-feast-pwpi3z7m", "transformation_select"));
    
    public static final class_9139<class_9129, TransformationSelectPayload> CODEC =
        class_9139.method_56434(
            class_9135.field_48550, TransformationSelectPayload::tier,
            TransformationSelectPayload::new
        );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
