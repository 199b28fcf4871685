package com.draletro.client.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Custom toast cards (spawners, panic, profiles, rain, staff, totem reset). They stack down from
 * the top centre of the screen, so they never cover the module toasts in the bottom-right corner.
 * Silent: callers that want a sound play their own.
 */
@Environment(EnvType.CLIENT)
public final class SpawnerToasts {
    private SpawnerToasts() {}

    /**
     * Total lifetime is SHOW_MS + OUT_MS = 3850 ms: slide down over the first 280 ms, hold, then
     * fade out from 3500 ms.
     */
    private static final long SHOW_MS = 3500, IN_MS = 280, OUT_MS = 350;
    private static final float W = 180f, H = 30f;

    @Environment(EnvType.CLIENT)
    private static final class Toast {
        final class_1799 icon;
        final String title, subtitle;
        final int color;
        long start = System.currentTimeMillis();
        /**
         * Negative means the toast has no position yet, so the first render puts it straight into
         * its slot instead of sliding it in from y = 0.
         */
        float y = -1f;
        Toast(class_1799 i, String t, String s, int c) { icon = i; title = t; subtitle = s; color = c; }
    }

    private static final List<Toast> TOASTS = new ArrayList<>();
    private static long lastFrame;

    /** Queues one card; {@code argb} colours its bar, outline and subtitle. */
    public static void addCustom(class_1799 icon, String title, String subtitle, int argb) {
        TOASTS.add(new Toast(icon, title, subtitle, argb));
    }

    public static void render(class_332 g, class_9779 delta) {
        // Resetting lastFrame makes the first frame after an idle spell use dts = 0, so no toast
        // jumps by the gap since the last toast was shown.
        if (TOASTS.isEmpty()) { lastFrame = 0; return; }
        long now = System.currentTimeMillis();
        // Capped at 0.1 s so a frame stall cannot move toasts past their targets in one step.
        float dts = lastFrame == 0 ? 0f : Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;

        float sw = UiScale.width(g);
        float x = (sw - W) / 2f;
        // The oldest toast takes the top slot, 8 px below the screen edge. Each later one sits
        // lower.
        float slot = 8f;
        for (Iterator<Toast> it = TOASTS.iterator(); it.hasNext(); ) {
            Toast t = it.next();
            long age = now - t.start;
            if (age >= SHOW_MS + OUT_MS) { it.remove(); continue; }

            float in = Anim.easeOutCubic(Math.min(1f, age / (float) IN_MS));
            float out = age > SHOW_MS
                    ? 1f - Anim.easeInOut((age - SHOW_MS) / (float) OUT_MS) : 1f;
            float a = in * out;
            if (t.y < 0) t.y = slot;
            t.y = Anim.approach(t.y, slot, dts, 14f);
            // At in = 0 the card sits H + 12 px higher, above the screen edge. Fading out drifts it
            // up to 10 px.
            float y = t.y - (1f - in) * (H + 12f) - (1f - out) * 10f;
            draw(g, t, x, y, a);
            // Scaled by out, so a fading toast gives up its slot gradually and the toasts below
            // ease up.
            slot += (H + 5f) * out;
        }
    }

    private static void draw(class_332 g, Toast t, float x, float y, float a) {
        Render2D.shadow(g, x, y, W, H, 8f, 3, 0.4f * a);
        // The outline uses the card colour's RGB at alpha 0x30, then scaled by the toast alpha.
        Render2D.roundRect(g, x - 1, y - 1, W + 2, H + 2, 9f, Colors.withAlpha(0x30000000 | (t.color & 0xFFFFFF), a));
        Render2D.roundRect(g, x, y, W, H, 8f, Colors.withAlpha(0xF20D0F15, a));
        Render2D.roundRect(g, x + 4, y + 8, 2.5f, H - 16, 1.25f, Colors.withAlpha(t.color, a));

        // Item drawing here takes no alpha value, so the icon is skipped once the toast is nearly
        // transparent rather than staying fully opaque.
        if (a > 0.05f) g.method_51427(t.icon, (int) (x + 11), (int) (y + 7));

        float tx = x + 33;
        // Both lines are cut to W - 40 = 140 px so they fit right of the icon.
        Fonts.draw(g, Fonts.ellipsize(t.title, W - 40, true, 0.9f), tx, y + 6, Colors.withAlpha(0xFFF2F3F7, a), true, 0.9f);
        Fonts.draw(g, Fonts.ellipsize(t.subtitle, W - 40, false, 0.72f), tx, y + 17, Colors.withAlpha(t.color, a), false, 0.72f);
    }
}
