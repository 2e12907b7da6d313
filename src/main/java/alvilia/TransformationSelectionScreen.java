/*
 * Builds a client-side menu with one button for each unlocked transformation tier, lowest tier at
 * the top, and a cancel button beneath them. Clicking a tier sends a TransformationSelectPayload
 * carrying that tier to the server and closes the screen, while cancel only closes it. The tier
 * list is read from ClientTransformationData once, when the widgets are built, so tiers unlocked
 * while the screen is open do not appear. Each render pass increments animationTick, and the
 * particle positions, the title glow and the info-box border colour are all computed from that one
 * counter.
 */
package alvilia;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TransformationSelectionScreen extends class_437 {
    private static final int BUTTON_WIDTH = 250;
    private static final int BUTTON_HEIGHT = 30;
    /**
     * Vertical pitch between button tops; with 30-pixel buttons this leaves a 10-pixel gap.
     */
    private static final int BUTTON_SPACING = 40;
    
    /**
     * Counts render calls, not game ticks, and drives every sine-based animation below. It is
     * never reset, so it keeps growing while the screen stays open.
     */
    private int animationTick = 0;
    
    public TransformationSelectionScreen() {
        super(class_2561.method_43470("Super Saiyan Transformation Chamber"));
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Get unlocked transformations
        Set<Integer> unlockedTiers = ClientTransformationData.getUnlockedTransformations();
        // The set gives no order the layout can rely on, so the tiers are copied into a list and
        // sorted ascending, which puts tier 1 at the top.
        List<Integer> sortedTiers = new ArrayList<>(unlockedTiers);
        sortedTiers.sort(Integer::compareTo);
        
        // Centres the block of tier buttons vertically: with a height of 240 and three tiers,
        // startY = 120 - 60 = 60, giving buttons at 60, 100 and 140. With no tiers unlocked,
        // startY is the midpoint and only the cancel button appears.
        int startY = field_22790 / 2 - (sortedTiers.size() * BUTTON_SPACING) / 2;
        
        // Create buttons for each unlocked transformation
        for (int i = 0; i < sortedTiers.size(); i++) {
            // Copied into a final local so each button's click handler captures its own tier value
            // rather than the changing loop index.
            final int tier = sortedTiers.get(i);
            int buttonY = startY + i * BUTTON_SPACING;
            
            // getTransformationName and getTierColor give any tier outside 1 to 4 a fallback name
            // and white text, so an unexpected tier still gets a working button.
            String buttonText = getTransformationName(tier) + " ⚡";
            
            class_4185 button = class_4185.method_46430(
                class_2561.method_43470(buttonText).method_27694(style -> style
                    .method_36139(getTierColor(tier))
                    .method_10982(true)),
                btn -> {
                    // Send selection to server
                    ClientPlayNetworking.send(new TransformationSelectPayload(tier));
                    // Closing right after the send means one click issues one selection; no reply
                    // from the server is awaited.
                    this.method_25419();
                }
            )
            .method_46434(field_22789 / 2 - BUTTON_WIDTH / 2, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)
            .method_46431();
            
            this.method_37063(button);
        }
        
        // Add cancel button
        class_4185 cancelButton = class_4185.method_46430(
            class_2561.method_43470("✕ Cancel").method_27694(style -> style.method_36139(0xFF5555)),
            btn -> this.method_25419()
        )
        .method_46434(field_22789 / 2 - BUTTON_WIDTH / 2, startY + sortedTiers.size() * BUTTON_SPACING + 20, BUTTON_WIDTH, BUTTON_HEIGHT)
        .method_46431();
        
        // The cancel button sits 20 pixels below where the next tier button would start; in the
        // three-tier example that is 60 + 120 + 20 = 200.
        this.method_37063(cancelButton);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Advanced before anything is drawn, so every colour in this frame, including the
        // particles drawn by the super call, uses the same counter value.
        animationTick++;
        
        // This call draws the background once, with its particles (method_25420 below), then the
        // buttons. The title is drawn after it, so the title stays on top of whatever the call draws.
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Draw animated title with glow
        int titleColor = getAnimatedGlowColor();
        // The title is drawn centred at y 15 in the pulsing glow colour, and the fixed-colour
        // subtitle 15 pixels below it.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, titleColor);
        
        // Draw subtitle
        class_2561 subtitle = class_2561.method_43470("Choose Your Power").method_27695(class_124.field_1065, class_124.field_1056);
        context.method_27534(this.field_22793, subtitle, this.field_22789 / 2, 30, 0xFFD700);
        
        // Draw cooldown and warning info box
        drawInfoBox(context);
    }
    
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Epic animated background
        super.method_25420(context, mouseX, mouseY, delta);
        // Drawn after the base background so the particles are not covered by it.
        drawBackgroundParticles(context);
    }
    
    /**
     * Draws 40 two-pixel squares that drift around the screen centre on sine and cosine paths, up
     * to 100 pixels sideways and 80 up or down. Each index shifts the phase, so the squares spread
     * out instead of stacking.
     */
    private void drawBackgroundParticles(class_332 context) {
        for (int i = 0; i < 40; i++) {
            int offsetX = (int) (Math.sin((animationTick + i * 10) * 0.05) * 100);
            int offsetY = (int) (Math.cos((animationTick + i * 15) * 0.03) * 80);
            
            int x = field_22789 / 2 + offsetX;
            int y = field_22790 / 2 + offsetY;
            
            // Alpha swings between 10 and 90 out of 255, so particles fade but never vanish or
            // turn fully opaque; at tick 0 with i = 0 it is 50.
            int alpha = (int) (Math.sin((animationTick + i * 20) * 0.1) * 40 + 50);
            // Puts the alpha into the top byte of a gold colour that has none; alpha 50 (0x32)
            // yields 0x32FFD700.
            int color = 0x00FFD700 | (alpha << 24);
            
            context.method_25294(x, y, x + 2, y + 2, color);
        }
    }
    
    /**
     * Draws a 400 by 80 translucent panel 20 pixels above the bottom edge, outlines it in the
     * current glow colour and centres four text lines at offsets 10, 28, 42 and 56.
     */
    private void drawInfoBox(class_332 context) {
        // Draw semi-transparent background for info
        int boxWidth = 400;
        int boxHeight = 80;
        int boxX = field_22789 / 2 - boxWidth / 2;
        int boxY = field_22790 - boxHeight - 20;
        
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0xAA000000);
        
        // Draw border
        int borderColor = getAnimatedGlowColor() & 0x00FFFFFF | 0x88000000;
        // The border keeps the glow's RGB but replaces its alpha with 0x88, because & binds
        // tighter than |. The four fills are 2-pixel top, bottom, left and right strips.
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + 2, borderColor);
        context.method_25294(boxX, boxY + boxHeight - 2, boxX + boxWidth, boxY + boxHeight, borderColor);
        context.method_25294(boxX, boxY, boxX + 2, boxY + boxHeight, borderColor);
        context.method_25294(boxX + boxWidth - 2, boxY, boxX + boxWidth, boxY + boxHeight, borderColor);
        
        // Draw warning text
        class_2561 warning = class_2561.method_43470("⚠ Transformation Restrictions ⚠")
            .method_27695(class_124.field_1054, class_124.field_1067);
        context.method_27534(this.field_22793, warning, field_22789 / 2, boxY + 10, 0xFFFF00);
        
        class_2561 cooldownInfo = class_2561.method_43470("• 1 Minute Cooldown per Form")
            .method_27692(class_124.field_1065);
        context.method_27534(this.field_22793, cooldownInfo, field_22789 / 2, boxY + 28, 0xFFAA00);
        
        class_2561 prohibitionInfo = class_2561.method_43470("• Penalties Applied AFTER Transformation Ends:")
            .method_27692(class_124.field_1061);
        context.method_27534(this.field_22793, prohibitionInfo, field_22789 / 2, boxY + 42, 0xFF5555);
        
        class_2561 effects = class_2561.method_43470("Slowness II, Blindness, Poison (30s)")
            .method_27692(class_124.field_1079);
        context.method_27534(this.field_22793, effects, field_22789 / 2, boxY + 56, 0xAA0000);
    }
    
    /**
     * Pulse runs from 0.4 to 1.0, dimming a gold hue and brightening it again; at tick 0 the pulse
     * is 0.7, giving r 178, g 150 and the opaque colour 0xFFB29600.
     */
    private int getAnimatedGlowColor() {
        float pulse = (float) Math.sin(animationTick * 0.1) * 0.3f + 0.7f;
        int r = (int) (255 * pulse);
        int g = (int) (215 * pulse);
        int b = 0;
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
    
    private int getTierColor(int tier) {
        return switch (tier) {
            case 1 -> 0xFFFF00; // Yellow
            case 2 -> 0xFFD700; // Gold
            case 3 -> 0xFF8C00; // Dark orange
            case 4 -> 0xDC143C; // Crimson
            default -> 0xFFFFFF;
        };
    }
    
    private String getTransformationName(int tier) {
        return switch (tier) {
            case 1 -> "Super Saiyan";
            case 2 -> "Super Saiyan 2";
            case 3 -> "Super Saiyan 3";
            case 4 -> "Super Saiyan 4";
            default -> "Unknown Transformation";
        };
    }
    
    /**
     * Returning false keeps the game running behind the screen instead of pausing it.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
    
    @Override
    public void method_25393() {
        super.method_25393();
    }
}
