package com.draletro.client.gui;

import com.draletro.client.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Turns the theme fields of {@link Config} into the {@link Colors} palette and the font choice. */
@Environment(EnvType.CLIENT)
public final class Theme {
    private Theme() {}

    /** Index 0 is the panel font (the "p_" font ids), index 1 the Minecraft font ("t_"). */
    public static final String[] FONTS = {"Poppins", "Minecraft Ten"};

    public static final String[] BACKGROUNDS = {"Dark", "Black", "Navy", "Plum"};

    /** Per background, in 24-bit RGB: panel, surface, surface hover, surface sunken. */
    private static final int[][] BACKGROUND_COLORS = {
        {0x0D0F15, 0x161922, 0x1E222D, 0x0A0C11},
        {0x050506, 0x111114, 0x19191D, 0x000000},
        {0x0B1020, 0x141B2E, 0x1B2339, 0x080C18},
        {0x120E1A, 0x1C1727, 0x251F33, 0x0D0A13}
    };

    /** Quick picks for the accent colours. */
    public static final int[] SWATCHES = {
        0x8B6CFF, 0x4FC3F7, 0x4ADE80, 0xFACC15,
        0xF87171, 0xF472B6, 0x2DD4BF, 0xFB923C
    };

    /** Cached by apply(), since every text draw asks. */
    private static boolean minecraftFont = true;

    public static boolean minecraftFont() { return minecraftFont; }

    public static void apply() {
        Config c = Config.get();
        minecraftFont = FONTS[1].equals(c.themeFont);
        Colors.ACCENT = 0xFF000000 | c.themeAccent;
        Colors.ACCENT_2 = 0xFF000000 | c.themeAccent2;
        Colors.ACCENT_HOVER = Colors.lerp(Colors.ACCENT, 0xFFFFFFFF, 0.15f);
        // An unknown background name falls back to the first preset.
        int[] bg = BACKGROUND_COLORS[0];
        for (int i = 0; i < BACKGROUNDS.length; i++) if (BACKGROUNDS[i].equals(c.themeBackground)) bg = BACKGROUND_COLORS[i];
        // Opacity is a percentage (40..100) of full alpha: 95 gives 0xF2.
        Colors.PANEL = Math.round(c.themeOpacity * 2.55f) << 24 | bg[0];
        Colors.SURFACE = 0xFF000000 | bg[1];
        Colors.SURFACE_HOVER = 0xFF000000 | bg[2];
        Colors.SURFACE_SUNKEN = 0xFF000000 | bg[3];
    }

    /** Restores the default theme, applies and saves it. */
    public static void reset() {
        Config c = Config.get();
        c.themeFont = FONTS[1];
        c.themeAccent = 0x8B6CFF;
        c.themeAccent2 = 0x4FC3F7;
        c.themeBackground = "Dark";
        c.themeOpacity = 95;
        apply();
        c.save();
    }
}
