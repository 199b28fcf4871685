package com.draletro.client.esp;

import com.draletro.client.gui.SpawnerToasts;
import com.draletro.client.module.modules.SpawnerFinder;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;

/** Tracks the spawners in the loaded chunks (BlockPos longs) and toasts each one found. */
@Environment(EnvType.CLIENT)
public final class SpawnerTracker {

    private SpawnerTracker() {}

    private static final int TOAST_COLOR = 0xFF8B6CFF;

    private static final LongOpenHashSet SPAWNERS = new LongOpenHashSet();

    private static class_638 lastLevel;

    /** The tracked spawners as BlockPos longs. */
    public static LongSet spawners() {
        return SPAWNERS;
    }

    public static void clear() {
        SPAWNERS.clear();
    }

    /** Drop everything and scan every chunk already loaded within the view distance. */
    public static void rescanAll() {
        clear();
        class_310 mc = class_310.method_1551();
        lastLevel = mc.field_1687;
        BlockEspTracker.forLoadedChunks(mc, SpawnerTracker::scanChunk);
    }

    // --- Triggers ------------------------------------------------------------------

    public static void tick(class_310 mc) {
        if (!SpawnerFinder.INSTANCE.isEnabled()) return;
        if (mc.field_1687 != lastLevel) rescanAll(); // a new world: the old positions mean nothing
    }

    public static void onChunkLoad(class_638 level, class_2818 chunk) {
        if (!SpawnerFinder.INSTANCE.isEnabled()) return;
        if (level != lastLevel) rescanAll(); // a new world's chunks can come before its first tick
        scanChunk(chunk);
    }

    public static void onBlockChanged(class_2338 pos, class_2680 newState) {
        if (!SpawnerFinder.INSTANCE.isEnabled()) return;
        long key = pos.method_10063();
        if (newState.method_27852(class_2246.field_10260)) found(key);
        else                                               SPAWNERS.remove(key);
    }

    /** Brings this chunk's spawners up to date; ones already known are not announced again. */
    private static void scanChunk(class_2818 chunk) {
        class_1923 pos = chunk.method_12004();
        LongOpenHashSet present = new LongOpenHashSet();
        BlockEspTracker.forMatching(chunk, s -> s.method_27852(class_2246.field_10260), (key, s) -> present.add(key.longValue()));
        SPAWNERS.removeIf(key -> class_2338.method_10061(key) >> 4 == pos.field_9181
                && class_2338.method_10083(key) >> 4 == pos.field_9180 && !present.contains(key));
        for (long key : present) found(key);
    }

    private static void found(long key) {
        if (!SPAWNERS.add(key)) return;
        SpawnerToasts.addCustom(new class_1799(class_1802.field_8849), "Spawner Found",
                class_2338.method_10061(key) + ", " + class_2338.method_10071(key) + ", " + class_2338.method_10083(key),
                TOAST_COLOR);
    }
}
