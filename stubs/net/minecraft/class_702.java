package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stand-in for Minecraft's ParticleManager. The launcher weaves the mod's HEAD injections into
 * method_3056 (see standin.Mixins): each runs first, and one that sets a return value ends the call
 * with it, so no particle is created.
 */
public class class_702 {
    public interface HeadHook {
        void call(Object[] arguments, CallbackInfoReturnable<class_703> callback);
    }

    public static final List<HeadHook> METHOD_3056_HEAD = new ArrayList<>();
    public final List<class_703> particles = new ArrayList<>();

    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        Object[] arguments = {parameters, x, y, z, velocityX, velocityY, velocityZ};
        for (HeadHook hook : METHOD_3056_HEAD) {
            CallbackInfoReturnable<class_703> callback = new CallbackInfoReturnable<>("method_3056", true);
            hook.call(arguments, callback);
            if (callback.isCancelled()) {
                return callback.getReturnValue();
            }
        }
        class_703 particle = new class_703(parameters, x, y, z);
        particles.add(particle);
        return particle;
    }
}
