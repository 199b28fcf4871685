package com.draletro.client.esp;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/** Tracks the Block ESP blocks. Not written yet. */
@Environment(EnvType.CLIENT)
public final class BlockEspTracker {
    private BlockEspTracker() {}

    public static void tick(class_310 mc) {}
    public static void onChunkLoad(class_638 level, class_2818 chunk) {}
    public static void clear() {}
    public static void rescanAll() {}
    public static void onBlockChanged(class_2338 pos, class_2680 newState) {}
    public static Map<Long, class_2248> tracked() { return new HashMap<>(); }
    public static String idOf(class_2248 block) { return class_7923.field_41175.method_10221(block).toString(); }
}
