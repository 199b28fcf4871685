package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The region map HUD. Not written yet. */
@Environment(EnvType.CLIENT)
public class RegionMap extends com.draletro.client.module.Module {
    public static final RegionMap INSTANCE = new RegionMap();

    public static final String[] CONTINENTS = {};
    public static final int[] CONTINENT_COLORS = {};
    public static final int[] REGION_ID = new int[81];

    public final SliderSetting cellSize = addSetting(new SliderSetting("Cell Size", 4, 20, 10));
    public final SliderSetting opacity = addSetting(new SliderSetting("Opacity", 0, 100, 80));
    public final BooleanSetting legend = addSetting(new BooleanSetting("Legend", true));
    public final BooleanSetting coordinates = addSetting(new BooleanSetting("Coordinates", true));
    public final BooleanSetting numbers = addSetting(new BooleanSetting("Numbers", true));
    public final BooleanSetting marker = addSetting(new BooleanSetting("Marker", true));

    private RegionMap() {
        super("Region Map", "", Category.RENDER);
    }

    public int cellColor(int cell) { return 0; }
    public static int cellAt(double x, double z) { return -1; }
    public static int grid(double coord) { return 0; }
    public static double cellFraction(double coord) { return 0; }
    public static String continentOf(int cell) { return ""; }
}
