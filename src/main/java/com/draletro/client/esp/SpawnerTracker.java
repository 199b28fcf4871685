package com.draletro.client.esp;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;

/** Tracks spawners. Not written yet. */
@Environment(EnvType.CLIENT)
public final class SpawnerTracker {
    private SpawnerTracker() {}

    public static void tick(class_310 mc) {}
    public static void onChunkLoad(class_638 level, class_2818 chunk) {}
    public static void clear() {}
    public static void rescanAll() {}
    public static void onBlockChanged(class_2338 pos, class_2680 newState) {}
    public static LongSet spawners() { return new LongOpenHashSet(); }
}
