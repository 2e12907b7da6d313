/*
 * Draws a Ki bar 10 pixels from the top-left corner of the HUD on each render callback, using the
 * values in ClientKiData. The bar is skipped while no max Ki is known. The layers are drawn in
 * order: a black frame, a grey track, a column-by-column gradient fill, a white one-pixel border,
 * and the current/max numbers as text.
 */
package alvilia;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class KiHudRenderer {

    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 10;
    private static final int BAR_X_OFFSET = 10;
    private static final int BAR_Y_OFFSET = 10;

    public static void register() {
        HudRenderCallback.EVENT.register(KiHudRenderer::renderKiBar);
    }

    private static void renderKiBar(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();

        if (!ClientKiData.hasKi()) {
            return;
        }

        int x = BAR_X_OFFSET;
        int y = BAR_Y_OFFSET;


        context.method_25294(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, 0xFF000000);


        context.method_25294(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF333333);


        float kiPercentage = ClientKiData.getKiPercentage();
        // The product is truncated toward zero, so a ratio of 0.736 fills 73 of the 100 columns.
        int filledWidth = (int) (BAR_WIDTH * kiPercentage);

        if (filledWidth > 0) {

            int color1 = 0xFF00BFFF;
            int color2 = 0xFF1E90FF;


            // Each step draws a one-pixel column. The ratio is taken against the full bar width,
            // not the filled width, so a given column keeps the same color however full the bar
            // is.
            for (int i = 0; i < filledWidth; i++) {
                float ratio = i / (float) BAR_WIDTH;
                int color = interpolateColor(color1, color2, ratio);
                context.method_25294(x + i, y, x + i + 1, y + BAR_HEIGHT, color);
            }
        }


        context.method_25294(x - 1, y - 1, x + BAR_WIDTH + 1, y, 0xFFFFFFFF);

        context.method_25294(x - 1, y + BAR_HEIGHT, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, 0xFFFFFFFF);

        context.method_25294(x - 1, y, x, y + BAR_HEIGHT, 0xFFFFFFFF);

        context.method_25294(x + BAR_WIDTH, y, x + BAR_WIDTH + 1, y + BAR_HEIGHT, 0xFFFFFFFF);


        // %.0f rounds both values to whole numbers.
        String kiText = String.format("KI: %.0f/%.0f", ClientKiData.getCurrentKi(), ClientKiData.getMaxKi());

        context.method_25303(client.field_1772, kiText, x + 2, y + 1, 0xFFFFFF);
    }

    /**
     * Interpolate between two ARGB colors
     */
    private static int interpolateColor(int color1, int color2, float ratio) {
        // Extract RGB components
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        // Interpolate
        int r = (int) (r1 + (r2 - r1) * ratio);
        int g = (int) (g1 + (g2 - g1) * ratio);
        int b = (int) (b1 + (b2 - b1) * ratio);

        // The inputs' alpha is dropped and the result is always opaque. For a channel going from 0
        // to 30, a ratio of 0.5 gives 15.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
