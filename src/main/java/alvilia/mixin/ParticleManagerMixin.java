/*
 * Cancels particle creation at the head of class_702's addParticle, hooked under both its named
 * and its method_3056 name, whenever one shared check decides the particle should be hidden. The
 * check passes only with a non-null client and player, a passing view check on field_1690, three
 * status effects all present on the player, and a spawn point within six blocks. Listed particle
 * types, or any class_2390 instance, are then hidden, except four types kept while
 * KamehamehaKeybind reports first-person charging. Both hooks set require = 0, so an unmatched
 * target is skipped instead of failing at load.
 */
package alvilia.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import alvilia.KamehamehaKeybind;

@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerMixin {

    /**
     * Setting a null return value cancels the call, so no particle object is created and the
     * caller receives null.
     */
    @Inject(
            method = "addParticle",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void superSaiyanFeast$hideFirstPersonAuraParticles(class_2394 parameters, double x, double y, double z,
                                                               double velocityX, double velocityY, double velocityZ,
                                                               CallbackInfoReturnable<class_703> cir) {
        if (superSaiyanFeast$shouldHideAuraParticle(parameters, x, y, z)) {
            cir.setReturnValue(null);
        }
    }

    // Same hook against the intermediary method name, for environments where remapping is not applied.
    @Inject(
            method = "method_3056",
            at = @At("HEAD"),
            cancellable = true,
            require = 0,
            remap = false
    )
    private void superSaiyanFeast$hideFirstPersonAuraParticlesIntermediary(class_2394 parameters, double x, double y, double z,
                                                                           double velocityX, double velocityY, double velocityZ,
                                                                           CallbackInfoReturnable<class_703> cir) {
        if (superSaiyanFeast$shouldHideAuraParticle(parameters, x, y, z)) {
            cir.setReturnValue(null);
        }
    }

    // Hides aura particles spawned close to the local player while in first person with all three effects active.
    private boolean superSaiyanFeast$shouldHideAuraParticle(class_2394 parameters, double x, double y, double z) {
        class_310 client = class_310.method_1551();
        // Any missing piece means no hiding, so particles spawn normally before a client or player
        // exists.
        if (client == null || client.field_1724 == null || !client.field_1690.method_31044().method_31034()) {
            return false;
        }
        // All three effects must be active; lacking any one leaves particles untouched.
        if (!client.field_1724.method_6059(class_1294.field_5910)
                || !client.field_1724.method_6059(class_1294.field_5904)
                || !client.field_1724.method_6059(class_1294.field_5912)) {
            return false;
        }

        // Squared distance avoids a square root, and 36 is six squared: an offset of (3,4,4) gives
        // 41 and stays visible, while (3,4,2) gives 29 and may be hidden.
        double dx = client.field_1724.method_23317() - x;
        double dy = client.field_1724.method_23318() - y;
        double dz = client.field_1724.method_23321() - z;
        if (dx * dx + dy * dy + dz * dz > 36.0D) {
            return false;
        }

        // Keep these visible while charging the kamehameha in first person.
        if (KamehamehaKeybind.isChargingFirstPerson() && (parameters == class_2398.field_11207
                || parameters == class_2398.field_29644
                || parameters == class_2398.field_22246
                || parameters == class_2398.field_11216)) {
            // These four types also appear in the list below, so this early return is what exempts
            // them during charging.
            return false;
        }

        // Types are compared by reference, so only these exact instances match, while class_2390
        // uses instanceof and matches any object of that class.
        return parameters == class_2398.field_11240
                || parameters == class_2398.field_11207
                || parameters == class_2398.field_29644
                || parameters == class_2398.field_22246
                || parameters == class_2398.field_11216
                || parameters == class_2398.field_11220
                || parameters == class_2398.field_11239
                || parameters == class_2398.field_11211
                || parameters == class_2398.field_38908
                || parameters == class_2398.field_11236
                || parameters == class_2398.field_17909
                || parameters == class_2398.field_11251
                || parameters == class_2398.field_22247
                || parameters instanceof class_2390;
    }
}
