package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The server's 9×9 region grid as a HUD map (drawn by {@code RegionMapHud}): which region and
 * continent you are in, and where in it you stand.
 */
@Environment(EnvType.CLIENT)
public class RegionMap extends Module {
    public static final RegionMap INSTANCE = new RegionMap();

    /** Blocks per region along X and along Z. */
    private static final int CELL_BLOCKS = 1000;
    /** Where the grid starts on both axes: the 9×9 regions lie centred on 0, 0. */
    private static final int ORIGIN = -4500;

    /** The legend's continents, in the letter order of {@link #LAND}; the HUD appends Europe. */
    public static final String[] CONTINENTS = {"North America", "South America", "Africa", "Asia", "Oceania"};
    public static final int[] CONTINENT_COLORS = {0xFF4ADE80, 0xFFFACC15, 0xFFF59E0B, 0xFF60A5FA, 0xFFC084FC};
    /** The colour the HUD's legend gives Europe. */
    public static final int EUROPE_COLOR = 0xFFFF3030;

    /** The region numbers, row-major: row = Z (north at the top, +Z down), column = X (+X right). */
    public static final int[] REGION_ID = {
            1, 2, 3, 4, 5, 6, 7, 8, 9,
            10, 11, 12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22, 23, 24, 25, 26, 27,
            28, 29, 30, 31, 32, 33, 34, 35, 36,
            37, 38, 39, 40, 41, 42, 43, 44, 45,
            46, 47, 48, 49, 50, 51, 52, 53, 54,
            55, 56, 57, 58, 59, 60, 61, 62, 63,
            64, 65, 66, 67, 68, 69, 70, 71, 72,
            73, 74, 75, 76, 77, 78, 79, 80, 81,
    };

    /**
     * Each region's continent, laid out like {@link #REGION_ID}: N, S, F, A, O are CONTINENTS 0..4,
     * E is Europe, and '.' is open sea.
     */
    private static final String[] LAND = {
            ".NNN..AA.",
            "NNN.EEAAA",
            ".NN.EAAA.",
            "..N.FFAA.",
            "..SSFF.AO",
            "..SSFF.OO",
            "..SS...OO",
            "..S......",
            ".........",
    };

    public final SliderSetting cellSize = addSetting(new SliderSetting("Cell Size", 4, 20, 10));
    public final SliderSetting opacity = addSetting(new SliderSetting("Opacity", 0, 100, 80));
    public final BooleanSetting legend = addSetting(new BooleanSetting("Legend", true));
    public final BooleanSetting coordinates = addSetting(new BooleanSetting("Coordinates", true));
    public final BooleanSetting numbers = addSetting(new BooleanSetting("Numbers", true));
    public final BooleanSetting marker = addSetting(new BooleanSetting("Marker", true));

    private RegionMap() {
        super("Region Map", "Shows the server's region map and where you are on it", Category.RENDER);
    }

    /** Continent index of a cell: 0..4 for CONTINENTS, CONTINENTS.length for Europe, -1 for sea. */
    private static int continent(int cell) {
        char c = LAND[cell / 9].charAt(cell % 9);
        return c == 'E' ? CONTINENTS.length : "NSFAO".indexOf(c);
    }

    /** The cell's continent colour (Europe red), or 0 for sea, which the map leaves untinted. */
    public int cellColor(int cell) {
        int c = continent(cell);
        if (c < 0) return 0;
        return c == CONTINENTS.length ? EUROPE_COLOR : CONTINENT_COLORS[c];
    }

    /** Row-major cell index of a block position, or -1 outside the grid. */
    public static int cellAt(double x, double z) {
        if (!inside(x) || !inside(z)) return -1;
        return grid(z) * 9 + grid(x);
    }

    /** The grid covers ORIGIN up to (not including) ORIGIN + 9 cells. */
    private static boolean inside(double coord) {
        return coord >= ORIGIN && coord < ORIGIN + 9 * CELL_BLOCKS;
    }

    /** Column (for X) or row (for Z) of a coordinate, held within 0..8 outside the grid. */
    public static int grid(double coord) {
        return (int) Math.max(0, Math.min(8, Math.floor((coord - ORIGIN) / CELL_BLOCKS)));
    }

    /**
     * How far into its cell a coordinate lies, 0..1. Outside the grid it stays at the near edge,
     * so grid + fraction never leaves the map.
     */
    public static double cellFraction(double coord) {
        return Math.max(0, Math.min(1, (coord - ORIGIN) / CELL_BLOCKS - grid(coord)));
    }

    public static String continentOf(int cell) {
        int c = continent(cell);
        if (c < 0) return "Ocean";
        return c == CONTINENTS.length ? "Europe" : CONTINENTS[c];
    }
}
