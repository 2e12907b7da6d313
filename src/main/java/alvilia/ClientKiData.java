/*
 * Holds the last Ki values received for the local player. The sync receiver writes them and the
 * HUD bar reads them, and a max of zero or less counts as having no Ki.
 */
package alvilia;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientKiData {

    private static float currentKi = 0f;
    private static float maxKi = 0f;

    public static void setKi(float current, float max) {
        currentKi = current;
        maxKi = max;
    }

    public static float getCurrentKi() {
        return currentKi;
    }

    public static float getMaxKi() {
        return maxKi;
    }

    public static float getKiPercentage() {
        // This guard avoids dividing by zero, and the ratio is not clamped, so 50 of 200 gives
        // 0.25.
        if (maxKi <= 0) return 0f;
        return currentKi / maxKi;
    }

    public static boolean hasKi() {
        return maxKi > 0;
    }

    public static void clear() {
        currentKi = 0f;
        maxKi = 0f;
    }
}
