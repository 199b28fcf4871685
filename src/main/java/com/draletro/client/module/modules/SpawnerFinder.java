package com.draletro.client.module.modules;

import com.draletro.client.esp.SpawnerTracker;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Notifies and visually marks every mob spawner. */
@Environment(EnvType.CLIENT)
public class SpawnerFinder extends Module {

    public static final SpawnerFinder INSTANCE = new SpawnerFinder();

    private SpawnerFinder() {
        super("Spawner Finder", "Notifies and marks every mob spawner", Category.RENDER);
    }

    @Override
    protected void onEnable() {
        SpawnerTracker.rescanAll();
    }

    @Override
    protected void onDisable() {
        SpawnerTracker.clear();
    }
}
