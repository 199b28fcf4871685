package com.draletro.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The GUI palette as ARGB ints plus colour maths. The fields start at the default theme and are
 * reassigned by {@link Theme#apply()}.
 */
@Environment(EnvType.CLIENT)
public final class Colors {
    private Colors() {}

    public static int ACCENT = 0xFF8B6CFF;
    public static int ACCENT_2 = 0xFF4FC3F7;
    public static int ACCENT_HOVER = 0xFF9C82FF;
    /** Carries the theme opacity in its alpha; 0xF2 is the default 95 %. */
    public static int PANEL = 0xF20D0F15;
    public static int SURFACE = 0xFF161922;
    public static int SURFACE_HOVER = 0xFF1E222D;
    public static int SURFACE_SUNKEN = 0xFF0A0C11;

    /** Multiplies the colour's own alpha by {@code mul}: 0x30 stays 0x30 at 1 and becomes 0x18 at 0.5. */
    public static int withAlpha(int argb, float mul) {
        int a = Math.round((argb >>> 24) * mul);
        return Math.max(0, Math.min(255, a)) << 24 | (argb & 0xFFFFFF);
    }

    /** Blends every channel, alpha included; t = 0 gives a, t = 1 gives b. */
    public static int lerp(int a, int b, float t) {
        int out = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int ca = a >>> shift & 0xFF, cb = b >>> shift & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }

    /** h, s and v in 0..1; returns 0x00RRGGBB. h = 1 is red again, like h = 0. */
    public static int hsvToRgb(float h, float s, float v) {
        float hh = (h - (float) Math.floor(h)) * 6f;
        int sector = (int) hh % 6;
        float f = hh - (int) hh;
        float p = v * (1f - s), q = v * (1f - s * f), t = v * (1f - s * (1f - f));
        float r, g, b;
        switch (sector) {
            case 0 -> { r = v; g = t; b = p; }
            case 1 -> { r = q; g = v; b = p; }
            case 2 -> { r = p; g = v; b = t; }
            case 3 -> { r = p; g = q; b = v; }
            case 4 -> { r = t; g = p; b = v; }
            default -> { r = v; g = p; b = q; }
        }
        return Math.round(r * 255f) << 16 | Math.round(g * 255f) << 8 | Math.round(b * 255f);
    }

    /** The inverse of {@link #hsvToRgb}: {h, s, v}, each 0..1 (h below 1). Alpha is ignored. */
    public static float[] rgbToHsv(int rgb) {
        float r = (rgb >> 16 & 0xFF) / 255f, g = (rgb >> 8 & 0xFF) / 255f, b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), d = max - min;
        float h = 0f;
        if (d > 0f) {
            if (max == r) h = (g - b) / d;
            else if (max == g) h = (b - r) / d + 2f;
            else h = (r - g) / d + 4f;
            h /= 6f;
            if (h < 0f) h += 1f;
        }
        return new float[]{h, max == 0f ? 0f : d / max, max};
    }

    /** The accent colour with the given alpha (0..255). */
    public static int accent(int alpha) { return alpha << 24 | (ACCENT & 0xFFFFFF); }

    public static int accent2(int alpha) { return alpha << 24 | (ACCENT_2 & 0xFFFFFF); }
}
