package com.draletro.client.gui;

import com.draletro.LightAddon;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Font access. The panel draws every string through here.
 */
@Environment(EnvType.CLIENT)
public final class Fonts {
    private Fonts() {}

    /** Rasterized font sizes; a style picks the one nearest to the request. */
    private static final int[] SIZES = {5, 6, 7, 8, 9};

    /** Upper bound for the oversample factor. */
    private static final int MAX_OVERSAMPLE = 6;

    /**
     * Indexed as [font][bold][size index][oversample]. The last dimension has 7 slots, so factors
     * 1 to MAX_OVERSAMPLE index it directly.
     */
    private static final class_2583[][][][] STYLES =
            new class_2583[2][2][SIZES.length][7];

    /** Clears the cached text metrics. */
    public static void reload() {
        WIDTHS.clear();
        ELLIPSIS.clear();
    }

    /** The GUI scale text positions snap to. */
    private static float guiScale() {
        // Fixed at 3, so oversample() is always 3 and text positions snap to thirds of a unit.
        return 3f;
    }

    private static int oversample() {
        // Rounded and held within 1..MAX_OVERSAMPLE, so the result is always a valid STYLES index.
        return Math.max(1, Math.min(MAX_OVERSAMPLE, Math.round(guiScale())));
    }

    /** Index of the size closest to {@code 9 * scale}. */
    private static int sizeIndex(float scale) {
        // Example: scale 0.85 asks for 7.65 and gets size 8; scale 0.6 asks for 5.4 and gets size
        // 5.
        float wanted = 9f * scale;
        int best = SIZES.length - 1;
        float bestDiff = Float.MAX_VALUE;
        for (int i = 0; i < SIZES.length; i++) {
            float diff = Math.abs(SIZES[i] - wanted);
            // Strict improvement only: on an exact tie between the two sizes
            // either side of the request, the smaller one wins.
            if (diff < bestDiff - 1e-2f) {
                // Differences within 0.01 of the best also count as ties; a request of 7.5 picks 7
                // over 8.
                bestDiff = diff;
                best = i;
            }
        }
        return best;
    }

    private static class_2583 style(boolean bold, float scale) {
        return style(bold, scale, Theme.minecraftFont() ? 1 : 0);
    }

    /** @param font 1 for the Minecraft-font style set ("t_"), 0 for the panel's ("p_"). */
    private static class_2583 style(boolean bold, float scale, int font) {
        int bi = bold ? 1 : 0;
        int si = sizeIndex(scale);
        int os = oversample();
        // Styles are cached per font, weight, size and oversample factor.
        class_2583 s = STYLES[font][bi][si][os];
        if (s == null) {
            String kind = font == 1 ? "t_" : "p_";
            String id = kind + (bold ? "b" : "r") + "_" + SIZES[si] + "_" + os;
            s = class_2583.field_24360
                    .method_27704(new class_11719.class_11721(LightAddon.id(id)));
            STYLES[font][bi][si][os] = s;
        }
        return s;
    }

    /** Builds a styled text component from a plain string. */
    public static class_2561 text(String s, boolean bold, float scale) {
        return class_2561.method_43470(s).method_10862(style(bold, scale));
    }

    private static class_327 font() {
        return class_310.method_1551().field_1772;
    }

    public static int width(String s, boolean bold) {
        return width(s, bold, 1f);
    }

    // Widths cached per font, weight, size and text.
    private static final Map<String, Integer> WIDTHS = new HashMap<>();

    private static final Map<String, String> ELLIPSIS = new HashMap<>();
    private static int cacheOs = -1;

    /** Clears the caches when the oversample factor changed or they grew too large. */
    private static void checkCache() {
        int os = oversample();
        // The oversample factor isn't part of the width keys, so a change must clear them. Past
        // 4000 widths, both maps start over.
        if (os != cacheOs || WIDTHS.size() > 4000) {
            WIDTHS.clear();
            ELLIPSIS.clear();
            cacheOs = os;
        }
    }

    public static int width(String s, boolean bold, float scale) {
        checkCache();
        // Example key: Minecraft font, bold, size index 3 and text "abc" give "tb3|abc". Scale
        // only matters through the size index.
        String key = "" + (Theme.minecraftFont() ? 't' : 'p')
                + (bold ? 'b' : 'r') + Integer.toString(sizeIndex(scale)) + "|" + s;
        Integer w = WIDTHS.get(key);
        if (w == null) {
            w = font().method_27525(text(s, bold, scale));
            WIDTHS.put(key, w);
        }
        return w;
    }

    public static void draw(class_332 g, String s, float x, float y, int color, boolean bold) {
        draw(g, s, x, y, color, bold, 1f);
    }

    public static void draw(class_332 g, String s, float x, float y, int color, boolean bold, float scale) {
        // Text with alpha below 5 is skipped as invisible.
        if ((color >>> 24 & 0xFF) < 5) return;
        // Snap the position to the pixel grid of the GUI scale.
        float gs = guiScale();
        // At scale 3, x 10.4 becomes round(31.2) / 3 = 10.333.
        float sx = Math.round(x * gs) / gs;
        float sy = Math.round(y * gs) / gs;
        g.method_51448().pushMatrix();
        g.method_51448().translate(sx, sy);
        g.method_51439(font(), text(s, bold, scale), 0, 0, color, false);
        g.method_51448().popMatrix();
    }

    /** Draws bold text in the given font set (see {@link #style(boolean, float, int)}). */
    public static void drawInFont(class_332 g, String s, float x, float y,
                                  int color, float scale, int kind) {
        if ((color >>> 24 & 0xFF) < 5) return;
        float gs = guiScale();
        g.method_51448().pushMatrix();
        g.method_51448().translate(
                Math.round(x * gs) / gs, Math.round(y * gs) / gs);
        g.method_51439(font(), class_2561.method_43470(s)
                .method_10862(style(true, scale, kind)), 0, 0, color, false);
        g.method_51448().popMatrix();
    }

    /** @see #drawInFont */
    public static int widthInFont(String s, float scale, int kind) {
        // Unlike width, this result is not cached.
        return font().method_27525(class_2561.method_43470(s)
                .method_10862(style(true, scale, kind)));
    }

    /** Cuts {@code s} down to {@code maxWidth} units, ending in "...". */
    public static String ellipsize(String s, float maxWidth, boolean bold, float scale) {
        if (width(s, bold, scale) <= maxWidth) return s;

        String key = "" + (Theme.minecraftFont() ? 't' : 'p') + (bold ? 'b' : 'r')
                + Integer.toString(sizeIndex(scale))
                + "|" + (int) maxWidth + "|" + s;
        String cached = ELLIPSIS.get(key);
        if (cached != null) return cached;

        String result = ellipsizeUncached(s, maxWidth, bold, scale);
        ELLIPSIS.put(key, result);
        return result;
    }

    private static String ellipsizeUncached(String s, float maxWidth, boolean bold, float scale) {
        String dots = "...";
        // Keeps at least one character before "...". If none fits, "..." alone is returned and may
        // still be wider than maxWidth.
        for (int i = s.length() - 1; i > 0; i--) {
            String cut = s.substring(0, i) + dots;
            if (width(cut, bold, scale) <= maxWidth) return cut;
        }
        return dots;
    }
}
