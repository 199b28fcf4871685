package com.draletro.client.gui;

import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Makes the client's GUI and HUD one fixed physical size no matter what Minecraft's own
 * GUI scale is set to.
 */
@Environment(EnvType.CLIENT)
public final class UiScale {

    /** The one GUI scale the client renders at (what GUI scale 3 looks like). */
    public static final float TARGET = 3f;

    private UiScale() {}

    /** Multiplier applied to the current vanilla-mapped coordinate system. */
    public static float factor() {
        double s = class_310.method_1551().method_22683().method_4495();
        // A non-positive scale falls back to 1 to avoid dividing by it. At vanilla GUI scale 2 the
        // factor is 3/2 = 1.5, and at scale 3 it is 1.
        return s <= 0 ? 1f : TARGET / (float) s;
    }

    /** Fixed-scale GUI width (use inside our Screens in place of {@code getScaledWindowWidth}). */
    public static int width(class_332 g) {
        // A 1920-pixel-wide window at vanilla scale 2 has a scaled width of 960. Dividing by 1.5
        // gives 640, which is 1920/3.
        return Math.round(g.method_51421() / factor());
    }

    public static int height(class_332 g) {
        return Math.round(g.method_51443() / factor());
    }

    /** Mouse X in the fixed-scale GUI space. */
    public static double mouseX() {
        class_310 mc = class_310.method_1551();
        // Raw cursor pixels are divided by the vanilla scale and then by the factor, which is the
        // same as dividing by TARGET.
        return mc.field_1729.method_1603() / mc.method_22683().method_4495() / factor();
    }

    public static double mouseY() {
        class_310 mc = class_310.method_1551();
        return mc.field_1729.method_1604() / mc.method_22683().method_4495() / factor();
    }

    /**
     * Runs a HUD renderer at the target physical size by scaling the context's matrix
     * by {@link #factor()} for the duration of the call.
     */
    public static void hud(class_332 g, class_9779 delta, BiConsumer<class_332, class_9779> renderer) {
        float k = factor();
        g.method_51448().pushMatrix();
        g.method_51448().scale(k, k);
        // The pop sits in finally so that a renderer exception cannot leave the matrix scaled for
        // later drawing.
        try {
            renderer.accept(g, delta);
        } finally {
            g.method_51448().popMatrix();
        }
    }
}
