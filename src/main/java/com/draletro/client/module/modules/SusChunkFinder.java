package com.draletro.client.module.modules;

import com.draletro.client.esp.SusChunkTracker;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Marks chunks where grown amethyst points to player activity.
 */
@Environment(EnvType.CLIENT)
public class SusChunkFinder extends Module {

    public static final SusChunkFinder INSTANCE = new SusChunkFinder();

    public final SliderSetting radius = addSetting(new SliderSetting("Simulation Distance", 2, 16, 4).decimals(1, " chunks"));
    public final SliderSetting sensitivity = addSetting(new SliderSetting("Sensitivity", 1, 20, 6));
    public final SliderSetting alpha = addSetting(new SliderSetting("Alpha", 20, 255, 90));

    private SusChunkFinder() {
        super("SuS Chunk Finder", "Finds chunks with player activity from grown amethyst", Category.RENDER);
    }

    @Override
    protected void onEnable() {
        SusChunkTracker.rescanAll();
    }

    @Override
    protected void onDisable() {
        SusChunkTracker.clear();
    }
}
